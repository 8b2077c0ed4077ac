/*
 * Checks the web pages that H5Activity opens from About and from a home banner. Robolectric's
 * WebView loads nothing, so page fetches the last URL the activity asked it to load and returns
 * the body the stub server sends. A test can then check both the title bar text and the page
 * behind the link. next builds each started activity from its recorded intent and asserts its
 * class first.
 */
package com.zaltaro.massage.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.common.activity.H5Activity;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.main.fragment.HomeFragment;
import com.zaltaro.massage.mine.activity.AboutUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages: the protocols from About, a home banner's link. */
public class WebJobTest extends AppTest {

    /**
     * Started intents are consumed in order, so two calls on the same activity return its first
     * and then its second launch.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page the web view was told to load, as the server serves it (Robolectric's WebView loads nothing). */
    private static String page(H5Activity h5) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(shadowOf(h5.wvContent).getLastLoadedUrl()).openConnection();
        // The status must be 200 before the body is read; an error status would fail here rather
        // than inside getInputStream.
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aboutUsOpensTheProtocolPages() throws IOException {
        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mine tab is selected first, and the mineFragment view is read only after that tap.
        click(main.findViewById(R.id.ll_mine));
        click(main.mineFragment.getView().findViewById(R.id.tv_about_us));
        AboutUsActivity about = next(main, AboutUsActivity.class);

        click(about.findViewById(R.id.tv_user_protocol));
        H5Activity h5 = next(about, H5Activity.class);
        assertEquals("用户协议", h5.tvTitle.getText().toString());
        assertTrue(page(h5).contains("<title>用户协议</title>"));

        // The same About screen is tapped again, and next takes the second intent it started.
        click(about.findViewById(R.id.tv_privacy_policies));
        h5 = next(about, H5Activity.class);
        assertEquals("隐私政策", h5.tvTitle.getText().toString());
        assertTrue(page(h5).contains("<title>隐私政策</title>"));
    }

    @Test
    public void aHomeBannerOpensItsLink() throws IOException {
        protocolAccepted();
        // Logging in before MainActivity is built means the home page loads the banner set for a
        // logged-in user.
        login("13800000005"); // 已登录：只剩一张轮播图（不显示“登录领红包”）
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = main.homeFragment;
        waitFor(() -> home.banner.getDatas() != null);
        // The banner lives inside the home list, so the list is laid out to create the banner's
        // pages before child 0 of its ViewPager is tapped.
        home.srvItem.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        home.srvItem.layout(0, 0, 1080, 2400);

        click(home.banner.viewPager.getChildAt(0));
        H5Activity h5 = next(main, H5Activity.class);
        // Only the served page is checked here; the banner's link leads to the user protocol page.
        assertTrue(page(h5).contains("<title>用户协议</title>"));
    }
}
