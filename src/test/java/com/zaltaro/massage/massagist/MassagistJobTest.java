/*
 * Exercises the massagist tab of MainActivity against six fixture massagists served by the test
 * server. It checks ordering by distance from the device's location fix or by rating, the filter
 * panel, keyword search, the empty state, and favourites behind the login gate. It also walks the
 * detail, photo viewer, certificate and booking screens. The static helpers are shared with the
 * other massagist tests: locatedAt fakes granted location and a last known fix, and the row
 * helpers force a layout pass so RecyclerView rows exist before they are read.
 */
package com.zaltaro.massage.massagist;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.massagist.activity.CertificateActivity;
import com.zaltaro.massage.massagist.activity.MassagistDetailActivity;
import com.zaltaro.massage.massagist.fragment.MassagistFragment;
import com.zaltaro.massage.order.activity.OrderConfirmActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Browse massagists, favourite, detail, certificates. */
public class MassagistJobTest extends AppTest {

    /**
     * AppUtils keeps location, city list and app version in static fields that outlive a test, so
     * clearing them makes each test locate and load configuration afresh.
     */
    @Before
    public void freshAppState() {
        AppUtils.searchAddress = null;
        AppUtils.currentLat = null;
        AppUtils.currentLon = null;
        AppUtils.cityList = null;
        // Set to empty, not null, so the wait in massagistTab can call isEmpty until the
        // configuration arrives.
        AppUtils.saveAppVersion = "";
    }

    /** The phone knows where it is: location permission granted and a last known fix. */
    public static void locatedAt(double lat, double lon) {
        // Grants both location permissions on the application shadow, so no permission prompt is
        // raised, and sets a GPS fix stamped with the current wall-clock time.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The names the list shows, top down. */
    static List<String> shownNames(RecyclerView list) {
        return shownTexts(list, R.id.tv_massagist_name);
    }

    /** The texts of one view of each row the list shows, top down. */
    static List<String> shownTexts(RecyclerView list, int id) {
        // Rows are attached only after measure and layout. A fixed box 480 by 10000 pixels is tall
        // enough for the lists these tests read, so child order matches list order, top down.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 10000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(id);
            // Rows without the requested view, such as a header, are skipped.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private MassagistFragment massagistTab() {
        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is opened only after the configuration's app version has loaded.
        waitFor(() -> !AppUtils.saveAppVersion.isEmpty()); // 审核配置：非审核版本
        click(main.findViewById(R.id.ll_massagist));
        return main.massagistFragment;
    }

    @Test
    public void browsesMassagistsNearTheFixSortedFilteredAndSearched() {
        // A fix 0.012 degrees north and 0.010 west of the base point puts one fixture massagist
        // nearest, so that name tops the distance-sorted list.
        locatedAt(22.618681 + 0.012, 114.041422 - 0.010); // 张伟 在附近
        MassagistFragment tab = massagistTab();
        waitFor(() -> tab.adapter.dataList.size() == 6);
        assertEquals("阿伟", shownNames(tab.srvMassagist).get(0));

        // Sorting by rating reorders the same six rows; the reload is asynchronous, so the wait
        // watches the top row.
        click(tab.tvComment); // 按评价
        waitFor(() -> shownNames(tab.srvMassagist).get(0).equals("静静"));
        assertEquals(List.of("静静", "敏敏", "芳芳", "阿伟", "晨晨", "小刘"), shownNames(tab.srvMassagist));

        // Opens the filter panel, picks female and post-90s, and confirms, which leaves two rows.
        click(tab.getView().findViewById(R.id.tv_screen));
        click(tab.tvFemaleMassagist);
        click(tab.tvPost90s);
        click(tab.getView().findViewById(R.id.btn_confirm));
        waitFor(() -> shownNames(tab.srvMassagist).size() == 2);
        assertEquals(List.of("静静", "芳芳"), shownNames(tab.srvMassagist));

        // Reset brings back all six rows before the keyword checks.
        click(tab.getView().findViewById(R.id.btn_reset));
        waitFor(() -> tab.adapter.dataList.size() == 6);
        // Search filters as text is typed, with no button pressed.
        tab.edtKey.setText("晨");
        waitFor(() -> shownNames(tab.srvMassagist).equals(List.of("晨晨")));

        // A key that matches no one shows the empty layout with the no-data tip.
        tab.edtKey.setText("无此人");
        waitFor(() -> tab.llEmpty.getVisibility() == View.VISIBLE);
        assertEquals(tab.getString(R.string.massagist_no_data), tab.tvTip.getText().toString());
    }

    @Test
    public void theListFollowsTheUserAgainAfterHalfAnHour() {
        // Starts near a different massagist so that a later relocation shows as a change of the
        // top row.
        locatedAt(22.618681 - 0.025, 114.041422 + 0.022); // 赵敏 在附近
        MassagistFragment tab = massagistTab();
        waitFor(() -> shownNames(tab.srvMassagist).size() == 6);
        assertEquals("敏敏", shownNames(tab.srvMassagist).get(0));
        MainActivity main = (MainActivity) tab.getActivity();

        locatedAt(22.618681 + 0.012, 114.041422 - 0.010); // 走到张伟附近
        click(main.findViewById(R.id.ll_home_page));
        click(main.findViewById(R.id.ll_massagist));
        assertEquals("敏敏", shownNames(tab.srvMassagist).get(0)); // 不到半小时：不重新定位

        click(main.findViewById(R.id.ll_home_page));
        tab.lastRefreshTime -= Duration.ofMinutes(31).toMillis(); // 过了半小时（应用读的是墙上时钟）
        click(main.findViewById(R.id.ll_massagist));
        // Once the interval has passed, the tab locates again and the new neighbour moves to the
        // top.
        waitFor(() -> shownNames(tab.srvMassagist).get(0).equals("阿伟"));
    }

    @Test
    public void favouritesAndUnfavouritesAMassagistOnceLoggedIn() {
        MassagistFragment tab = massagistTab();
        // 拒绝定位权限：默认深圳
        ShadowActivity.PermissionsRequest ask = shadowOf(tab.getActivity()).getLastRequestedPermission();
        // Feeds back a denial of both requested permissions; the tab then falls back to the
        // default city in its location label.
        tab.getActivity().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor(() -> shownNames(tab.srvMassagist).size() == 6);
        assertEquals("深圳市", tab.tvLocation.getText().toString());
        MainActivity main = (MainActivity) tab.getActivity();

        // Liking while logged out starts LoginActivity instead.
        click(rowView(tab.srvMassagist, 0, R.id.iv_like));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("13800000017");
        click(rowView(tab.srvMassagist, 0, R.id.iv_like));
        waitFor(() -> tab.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));
        tab.onRefresh(); // 下拉刷新：收藏状态来自服务器
        // Waits for the loading overlay to hide and the RecyclerView to finish layout, so the next
        // row read is the refreshed one.
        waitFor(() -> tab.frLoading.getVisibility() == View.GONE && !tab.srvMassagist.isComputingLayout());
        // The icon comes from the resource the drawable was created from: liked after collecting,
        // plain after cancelling.
        waitFor(() -> likeIcon(tab.srvMassagist, 0) == R.mipmap.ico_liked);

        click(rowView(tab.srvMassagist, 0, R.id.iv_like));
        waitFor(() -> tab.getString(R.string.cancel_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        tab.onRefresh();
        waitFor(() -> likeIcon(tab.srvMassagist, 0) == R.mipmap.ico_like);
    }

    @Test
    public void opensAMassagistsDetailCertificatesAndBooksAnItem() {
        locatedAt(22.618681 - 0.025, 114.041422 + 0.022);
        MassagistFragment tab = massagistTab();
        waitFor(() -> shownNames(tab.srvMassagist).size() == 6);
        click(rowView(tab.srvMassagist, 0, R.id.ll_root)); // 敏敏

        MassagistDetailActivity detail = Robolectric.buildActivity(MassagistDetailActivity.class,
                shadowOf(tab.getActivity()).getNextStartedActivity()).setup().get();
        // Order notes and the comment count load separately, so each is awaited before the fixed
        // fields are checked.
        waitFor(() -> detail.tvOrderNotes.getText().toString().startsWith("1.请至少提前30分钟预约\n2."));
        waitFor(() -> detail.tvCommentCount.getText().toString().equals("(0)"));
        assertEquals("敏敏", detail.tvMassagistName.getText().toString());
        assertEquals("120", detail.tvFansCount.getText().toString());
        assertEquals("4.7", detail.tvCommentScore.getText().toString());
        // The massagist's item names, in list order.
        assertEquals(List.of("中式推拿", "足底按摩", "精油SPA", "肩颈调理", "头部舒压"), shownTexts(detail.srvItem, R.id.tv_name));

        // 点技师的第二张照片：看图层打开在这张上，返回只关看图层
        click(detail.flImg.getChildAt(1));
        // The viewer opens on the tapped second photo, counted as 2 of 2.
        waitFor(() -> detail.flyLayout.getVisibility() == View.VISIBLE);
        assertEquals("2/2", detail.tvImgCount.getText().toString());
        detail.onBackPressed();
        waitFor(() -> detail.flyLayout.getVisibility() != View.VISIBLE);
        assertFalse(detail.isFinishing());

        click(detail.findViewById(R.id.iv_certificates_auth));
        CertificateActivity certificates = Robolectric.buildActivity(CertificateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The ID line appears masked, and both certificate blocks are visible.
        assertEquals("赵*  440****1236", certificates.tvIdno.getText().toString());
        assertEquals(View.VISIBLE, certificates.llCertificate.getVisibility());
        assertEquals(View.VISIBLE, certificates.llBl.getVisibility());

        // The third item row; its click starts order confirmation with the massagist and item as
        // Parcelable extras.
        click(rowView(detail.srvItem, 2, R.id.ll_root));
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("赵敏", confirm.<MassagistBean>getParcelableExtra("massagist").getName());
        assertEquals("精油SPA", confirm.<ItemBean>getParcelableExtra("item").getItemName());
    }

    /**
     * Lays the list out through shownNames first, so the requested row exists as a child counted
     * from the top.
     */
    static View rowView(RecyclerView list, int row, int id) {
        shownNames(list);
        return list.getChildAt(row).findViewById(id);
    }

    static int likeIcon(RecyclerView list, int row) {
        ImageView like = (ImageView) rowView(list, row, R.id.iv_like);
        // The Robolectric drawable shadow records the resource id the drawable was created from,
        // which names the icon without comparing bitmaps.
        return shadowOf(like.getDrawable()).getCreatedFromResId();
    }
}
