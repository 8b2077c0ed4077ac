/*
 * Checks the favourites and coupon screens of the Mine tab. Favourites are created through the API
 * before the UI opens, and the device is placed in Shenzhen near the seed data. The favourites
 * screen must then show one massagist and one store on its two tabs. Unliking the massagist is
 * checked both in the list and on the server. locatedInShenzhen() is also used by other tests that
 * need a location.
 */
package com.zaltaro.massage.mine;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.main.activity.ServiceItemActivity;
import com.zaltaro.massage.mine.activity.CouponActivity;
import com.zaltaro.massage.mine.activity.MyCollectActivity;
import com.zaltaro.massage.mine.fragment.MassagistCollectFragment;
import com.zaltaro.massage.store.fragment.StoreCollectFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiClient;
import app.net.ApiService;

import static com.zaltaro.massage.mine.AddressJobTest.views;
import static com.zaltaro.massage.mine.MineJobTest.next;
import static com.zaltaro.massage.mine.MineJobTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites, coupons. */
public class CollectJobTest extends AppTest {

    /**
     * Accepts the protocol first so MainActivity can be built and the Mine tab tapped; any login
     * must happen before this call.
     */
    private MainActivity mineTab() {
        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_mine));
        return main;
    }

    /** The device is in Shenzhen, near the seed massagists and stores. */
    static void locatedInShenzhen() {
        // Grants both location permissions and gives the GPS and network providers the same fix,
        // stamped with the current time, so either provider returns this position.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.6187);
        location.setLongitude(114.0414);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    @Test
    public void favouritesListMassagistsAndStoresAndAMassagistCanBeDropped() throws Exception {
        login("13800000030");
        ApiService api = ApiClient.createService(ApiService.class);
        Map<String, String> tech = new HashMap<>();
        tech.put("userId", "2");
        // Likes user 2 and shop 1 as the logged-in user, so each favourites tab should hold
        // exactly one entry.
        api.likeUser(tech).execute();
        Map<String, String> shop = new HashMap<>();
        shop.put("shopId", "1");
        api.likeShop(shop).execute();
        locatedInShenzhen();

        MainActivity main = mineTab();
        click(main.findViewById(R.id.tv_my_collect));
        MyCollectActivity collect = next(main, MyCollectActivity.class);
        List<Fragment> tabs = collect.getSupportFragmentManager().getFragments();
        MassagistCollectFragment massagists = (MassagistCollectFragment) tabs.get(0);
        // Both tabs come from the fragment manager by index: 0 is the massagist tab and 1 the
        // store tab.
        StoreCollectFragment stores = (StoreCollectFragment) tabs.get(1);
        waitFor(() -> massagists.adapter.dataList.size() == 1);
        assertEquals("芳芳", massagists.adapter.dataList.get(0).getNickname());
        assertTrue(shows(collect, "芳芳"));
        collect.vpCollect.setCurrentItem(1);
        // The null check covers the store tab's adapter not existing yet when the wait starts.
        waitFor(() -> stores.adapter != null && stores.adapter.dataList.size() == 1);
        assertEquals("足道养生馆", stores.adapter.dataList.get(0).getName());
        collect.vpCollect.setCurrentItem(0);

        // Tapping the heart of row 0 unlikes it. The row stays in the list with its collect flag
        // set to "0", and the server's first page of liked users comes back empty.
        click(views(massagists.srvMassagist, R.id.iv_like).get(0));
        waitFor(() -> "0".equals(massagists.adapter.dataList.get(0).getIsCollect()));
        Map<String, String> page = new HashMap<>();
        page.put("pageNum", "1");
        page.put("pageSize", "10");
        assertEquals(0, api.getLikeUser(page).execute().body().getData().size());
    }

    @Test
    public void myCouponsShowTheNewUserCouponUsableOnServiceItems() {
        login("13800000031");
        MainActivity main = mineTab();
        click(main.findViewById(R.id.tv_coupon));
        CouponActivity coupons = next(main, CouponActivity.class);
        // A new user holds exactly one coupon, shown with its name and the amount 30.
        waitFor(() -> coupons.adapter.dataList.size() == 1);
        assertTrue(shows(coupons, "新人专享券"));
        assertTrue(shows(coupons, "30"));

        // Tapping the coupon row starts the service item screen; only the started intent's class
        // is checked.
        click(views(coupons.srvCoupon, R.id.ll_root).get(0));
        assertEquals(ServiceItemActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
    }
}
