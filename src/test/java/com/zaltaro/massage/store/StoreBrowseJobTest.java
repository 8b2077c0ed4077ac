/*
 * Shared helpers and tests for browsing massage stores, and several other store test classes reuse
 * the helpers. home() fixes a GPS location near store 1 and opens MainActivity, waiting until the
 * app version setting is filled in. next() builds whatever activity was started last, and texts()
 * lays out a recycler to read its row texts. storeOne() walks from the store list to store 1's
 * fully loaded detail screen. commentedOrder() uses the API directly to create a redeemed,
 * commented order before a test starts.
 */
package com.zaltaro.massage.store;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.store.activity.MassageStoreActivity;
import com.zaltaro.massage.store.activity.StoreDetailActivity;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.store.activity.AllStoreCommentActivity;
import com.zaltaro.massage.store.activity.GroupPurchaseActivity;
import com.zaltaro.massage.store.activity.StoreOrderConfirmActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import app.net.ApiClient;
import app.net.ApiService;
import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse stores, store detail, claim coupons, group purchase, all store comments. */
public class StoreBrowseJobTest extends AppTest {
    /**
     * The owner of store 1; other test classes log in with it to redeem orders.
     */
    static final String OWNER = "13800000000";
    static final String MOBILE = "13800000011";

    /** The app's Home tab with a location fix near store 1 (福田), its audit setting loaded. */
    static MainActivity home() {
        protocolAccepted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5400);
        here.setLongitude(114.0600);
        // A current timestamp keeps the fix from being treated as stale.
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Cleared first so the wait below can only pass once this launch has set it again.
        AppUtils.saveAppVersion = "";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !AppUtils.saveAppVersion.isEmpty());
        return main;
    }

    /** Builds the activity the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the queued start intent, so a second call reads the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the started intent so the screen gets the extras its caller passed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of a recycler's rows (laid out first). */
    static List<String> texts(RecyclerView rv, int textId) {
        // Measured and laid out at 1080x5000 so the recycler attaches its rows; only attached rows
        // are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(textId);
            // Rows without the view are skipped, so the list can be shorter than the child count.
            if (tv != null) {
                list.add(tv.getText().toString());
            }
        }
        return list;
    }

    static MassageStoreActivity stores(MainActivity main) {
        click(main.homeFragment.getView().findViewById(R.id.iv_massage_store));
        MassageStoreActivity stores = next(main, MassageStoreActivity.class);
        return stores;
    }

    @Test
    public void browsesStoresNearestFirstSortsAndSearches() {
        MassageStoreActivity stores = stores(home());
        // Three stores in total; the nearest, store 1, is listed first.
        waitFor(() -> texts(stores.srvStore, R.id.tv_store_name).size() == 3);
        assertEquals("足道养生馆", texts(stores.srvStore, R.id.tv_store_name).get(0));
        // Being close to store 1 makes its distance show in metres.
        assertTrue(texts(stores.srvStore, R.id.tv_distance).get(0).endsWith("m"));

        // typed first: both requests (search, then the sort) then ask for the same stores
        stores.edtKey.setText("SPA");
        click(stores.tvPopularity);
        // Popularity and distance sorting are exclusive; selecting one clears the other.
        assertTrue(stores.tvPopularity.isSelected() && !stores.tvDistance.isSelected());
        waitFor(() -> texts(stores.srvStore, R.id.tv_store_name).equals(List.of("悦享SPA会所")));

        // After filtering, row 0 is the only match.
        click(stores.srvStore.getChildAt(0).findViewById(R.id.ll_root));
        StoreDetailActivity detail = next(stores, StoreDetailActivity.class);
        waitFor(() -> detail.store != null);
        assertEquals("悦享SPA会所", detail.tvStoreName.getText().toString());
    }

    /** Store 1's detail, reached from the store list. */
    static StoreDetailActivity storeOne(MainActivity main) {
        MassageStoreActivity stores = stores(main);
        waitFor(() -> texts(stores.srvStore, R.id.tv_store_name).size() == 3);
        click(stores.srvStore.getChildAt(0).findViewById(R.id.ll_root));
        StoreDetailActivity detail = next(stores, StoreDetailActivity.class);
        // Waits for items, categories, coupons and comment count, since each one loads separately.
        waitFor(() -> detail.storeItems != null && detail.categoryAdapter.dataList.size() > 0 && detail.coupons != null
                && !detail.tvCommentCount.getText().toString().isEmpty());
        return detail;
    }

    /** A bought, redeemed and commented order of store 1 (the test account owns the store and redeems it). */
    static void commentedOrder(String projectId, String content) throws IOException {
        login(OWNER);
        ApiService api = ApiClient.createService(ApiService.class);
        // A mutable copy, because maps made by Map.of reject changes.
        Map<String, String> p = new HashMap<>(Map.of("shopId", "1", "projectId", projectId, "payType", "Money"));
        ObjModeBean<PayInfoBean> paid = api.addKdShopOrder(p).execute().body();
        String sn = paid.getData().getOrderSn();
        // The owner redeems their own store's order, so it can then be commented on.
        api.writeOffShopOrder(new HashMap<>(Map.of("orderSn", sn))).execute();
        // Takes the first entry of the order list as the order to comment on.
        String id = api.getKdShopOrderList(new HashMap<>()).execute().body().getData().get(0).getId();
        p = new HashMap<>(Map.of("orderId", id, "content", content, "userScore", "50", "techScore", "40", "serveScore", "50"));
        assertEquals("0", api.addKdShopMoments(p).execute().body().getCode());
        // Removes every stored UserInfoBean row, undoing the login above.
        DataSupport.deleteAll(UserInfoBean.class);
    }

    @Test
    public void storeDetailShowsTheStoreItsItemsByCategoryAndCoupons() {
        StoreDetailActivity detail = storeOne(home());
        assertEquals("深圳市福田区福华路88号", detail.tvAddress.getText().toString());
        // Category 0 is All, so the item list starts unfiltered.
        assertEquals(List.of("全部", "足疗", "推拿", "SPA"), texts(detail.rvCategory, R.id.tv_category));
        assertEquals(List.of("经典足疗", "全身推拿", "足道体验套餐"), texts(detail.srvItem, R.id.tv_item_name));
        assertEquals(View.VISIBLE, detail.llGetCoupon.getVisibility());
        assertEquals(2, detail.flCoupon.getChildCount());

        // 资质证照：在看图层打开门店的证照
        click(detail.llCertificate);
        waitFor(() -> detail.flyLayout.getVisibility() == View.VISIBLE && detail.tvImgCount.getVisibility() == View.VISIBLE);
        assertTrue(detail.imagePagerAdapter.imageUrls.get(0).contains("store1_cert.png"));
        assertEquals("1/1", detail.tvImgCount.getText().toString());
        // Back closes the image viewer layer instead of the detail screen.
        detail.onBackPressed();
        waitFor(() -> detail.flyLayout.getVisibility() == View.GONE);

        // Category 2 filters to the two massage items.
        click(detail.rvCategory.getChildAt(2).findViewById(R.id.tv_category));
        assertEquals(List.of("全身推拿", "足道体验套餐"), texts(detail.srvItem, R.id.tv_item_name));
        click(detail.rvCategory.getChildAt(3).findViewById(R.id.tv_category));
        // The SPA category has no items, so the empty view shows.
        assertEquals(View.VISIBLE, detail.tvNoData.getVisibility());

        // 收藏要先登录
        click(detail.ivCollect);
        // While logged out, the collect tap starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        login("13800000012");
        click(detail.ivCollect);
        waitFor(() -> detail.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));
        // A second tap undoes the collect.
        click(detail.ivCollect);
        waitFor(() -> detail.getString(R.string.cancel_collect_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void claimsTheStoresCouponsOnce() {
        MainActivity main = home();
        login(MOBILE);
        StoreDetailActivity detail = storeOne(main);
        click(detail.llGetCoupon);
        waitFor(() -> detail.couponPopup != null && detail.couponPopup.isShowing());
        assertEquals(List.of("满100减20", "满200减50"), texts(detail.couponRecyclerView, R.id.tv_title));

        click(detail.couponPopupView.findViewById(R.id.btn_get_coupon));
        waitFor(() -> "优惠券领取成功".equals(ShadowToast.getTextOfLatestToast()));
        click(detail.llGetCoupon);
        // The second claim does not reopen the popup; the server says the coupon was already
        // taken.
        waitFor(() -> "您已经领取过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void groupPurchaseShowsTheItemItsCommentsAndLeadsToBuying() throws IOException {
        // Created before the screens open, so the item already has one comment.
        commentedOrder("2", "推拿手法很好");
        StoreDetailActivity detail = storeOne(home());
        click(detail.srvItem.getChildAt(1).findViewById(R.id.ll_root));
        GroupPurchaseActivity item = next(detail, GroupPurchaseActivity.class);
        assertEquals("全身推拿", item.tvItemName.getText().toString());
        assertEquals("198", item.tvPrice.getText().toString());
        // Two progress steps are shown for the item.
        assertEquals(2, item.llProgress.getChildCount());
        waitFor(() -> item.tvOrderNotes.getText().toString().contains("核销码") && item.commentAdapter.dataList.size() == 1);
        assertEquals("(1)", item.tvCommentCount.getText().toString());

        click(item.findViewById(R.id.tv_view_all_comment));
        AllStoreCommentActivity all = next(item, AllStoreCommentActivity.class);
        waitFor(() -> !texts(all.srvComment, R.id.tv_comment_content).isEmpty());
        assertEquals(List.of("推拿手法很好"), texts(all.srvComment, R.id.tv_comment_content));

        click(item.btnSubmitOrder);
        assertEquals(StoreOrderConfirmActivity.class.getName(), shadowOf(item).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allStoreCommentsListsEveryItemsComments() throws IOException {
        commentedOrder("1", "足疗很舒服");
        // Comments on two different items, so the list must mix items.
        commentedOrder("7", "套餐划算");
        StoreDetailActivity detail = storeOne(home());
        click(detail.llComment);
        AllStoreCommentActivity all = next(detail, AllStoreCommentActivity.class);
        waitFor(() -> texts(all.srvComment, R.id.tv_comment_content).size() >= 2);
        List<String> shown = texts(all.srvComment, R.id.tv_comment_content);
        // The newer comment comes first.
        assertEquals(List.of("套餐划算", "足疗很舒服"), shown.subList(0, 2));
        // Nicknames here start with the test accounts' 138 prefix.
        assertTrue(texts(all.srvComment, R.id.tv_nickname).get(0).startsWith("138"));
    }
}
