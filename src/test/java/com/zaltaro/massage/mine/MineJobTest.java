package com.zaltaro.massage.mine;

import android.app.Activity;
import android.content.Intent;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.mine.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import app.net.ApiClient;
import app.net.ApiService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J36 account summary, J40-J45 service, manual, about, feedback, complaints, settings. */
public class MineJobTest extends AppTest {

    private MainActivity mineTab() {
        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_mine));
        return main;
    }

    /** The screen the activity started last, of the given class, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(type.getName()));
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void mineTabShowsTheAccountRefreshedFromTheServer() throws Exception {
        login("13800000000");
        Map<String, String> like = new HashMap<>();
        like.put("userId", "2");
        ApiClient.createService(ApiService.class).likeUser(like).execute();

        MineFragment mine = mineTab().mineFragment;
        waitFor(() -> mine.tvMyCollect.getText().toString().equals("我的收藏(1)"));

        assertEquals("138****0000", mine.tvMobile.getText().toString());
        assertEquals("1000", mine.tvBalance.getText().toString());
        assertEquals("优惠券(1)", mine.tvCoupon.getText().toString());
        assertEquals(android.view.View.VISIBLE, mine.llMerchantEntrance.getVisibility());
        assertEquals(android.view.View.VISIBLE, mine.llAgentEntrance.getVisibility());
        assertEquals(android.view.View.VISIBLE, mine.llDistributionEntrance.getVisibility());
        assertEquals(android.view.View.VISIBLE, mine.llPlatformEarningsStatistics.getVisibility());
    }
}
