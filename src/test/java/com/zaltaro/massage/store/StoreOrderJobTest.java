/*
 * End-to-end Robolectric tests of the store order flow. Each test opens the home screen, logs in
 * as OWNER, then drives the real activities and fragments through the shared helpers: confirm
 * reaches an item's confirm screen from store 1's detail, pay works the pay-type popup, and
 * myOrders and tab open the order list at a status tab. Some server state is set up directly
 * through ApiService instead of the UI: paidOrder, coupon grants, unpaid orders and write-offs.
 * Several checks read child 0 of a list and rely on the newest order coming first.
 */
package com.zaltaro.massage.store;

import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.StoreOrderBean;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.mine.activity.CouponActivity;
import com.zaltaro.massage.store.activity.AllStoreCommentActivity;
import com.zaltaro.massage.store.activity.ApplyRefundActivity;
import com.zaltaro.massage.store.activity.StoreCommentActivity;
import com.zaltaro.massage.store.activity.StoreDetailActivity;
import com.zaltaro.massage.store.activity.StoreOrderActivity;
import com.zaltaro.massage.store.activity.StoreOrderConfirmActivity;
import com.zaltaro.massage.store.activity.StoreOrderDetailActivity;
import com.zaltaro.massage.store.fragment.StoreOrderListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiClient;
import app.net.ApiService;

import static com.zaltaro.massage.store.StoreBrowseJobTest.OWNER;
import static com.zaltaro.massage.store.StoreBrowseJobTest.home;
import static com.zaltaro.massage.store.StoreBrowseJobTest.next;
import static com.zaltaro.massage.store.StoreBrowseJobTest.storeOne;
import static com.zaltaro.massage.store.StoreBrowseJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy a store item, my store orders, order detail with the QR, refund, comment. */
public class StoreOrderJobTest extends AppTest {

    /**
     * Each call asks ApiClient for an ApiService. Tests use it to create or change orders on the
     * server and to read them back, bypassing the screens.
     */
    static ApiService api() {
        return ApiClient.createService(ApiService.class);
    }

    /** The confirm screen of store 1's item in the given row, reached from the store's detail. */
    static StoreOrderConfirmActivity confirm(MainActivity main, int row) {
        // row indexes the item list's laid-out child views from 0, so row 1 is the second item
        // shown; the tests expect 全身推拿 there and 足道体验套餐 at row 2.
        StoreDetailActivity detail = storeOne(main);
        texts(detail.srvItem, R.id.tv_item_name);
        click(detail.srvItem.getChildAt(row).findViewById(R.id.btn_submit_order));
        return next(detail, StoreOrderConfirmActivity.class);
    }

    /** Picks a way to pay in the pay-type popup and pays. */
    static void pay(View popup, int payType) {
        // payType is the view id of a choice inside the popup, such as R.id.ll_balance or
        // R.id.ll_alipay. It is clicked before btn_pay so that the payment uses that choice.
        click(popup.findViewById(payType));
        click(popup.findViewById(R.id.btn_pay));
    }

    /** My store orders, from the Mine tab. */
    static StoreOrderActivity myOrders(MainActivity main) {
        // The Mine tab is clicked first so that the order entry is clicked on the shown tab.
        click(main.findViewById(R.id.ll_mine));
        click(main.mineFragment.getView().findViewById(R.id.tv_store_order));
        return next(main, StoreOrderActivity.class);
    }

    /** The list of a status tab (0 全部, 1 待付款, 2 待使用, 3 待评价, 4 已完成, 5 已取消) once it has loaded. */
    static StoreOrderListFragment tab(StoreOrderActivity orders, int index) {
        orders.vpOrder.setCurrentItem(index);
        // The cast relies on the fragment manager listing one StoreOrderListFragment per tab, in
        // tab order. A tab whose fragment was not added yet would make index point at the wrong
        // one.
        StoreOrderListFragment list = (StoreOrderListFragment) orders.getSupportFragmentManager().getFragments().get(index);
        // The list counts as loaded only once its adapter exists and the loading frame is hidden.
        // Asserting earlier would read an empty or stale list.
        waitFor(() -> list.adapter != null && list.frLoading.getVisibility() == View.GONE);
        return list;
    }

    /** An order of store 1's item, paid with the balance, through the server (the buying screen is buysAnItemWithTheBalanceAndTheBestCoupon's). */
    static StoreOrderBean paidOrder(String projectId) throws IOException {
        // payType "Money" is the balance, so the order is paid at creation. The list call then
        // takes element 0, which is this new order only because the newest comes first.
        api().addKdShopOrder(new HashMap<>(Map.of("shopId", "1", "projectId", projectId, "payType", "Money"))).execute();
        return api().getKdShopOrderList(new HashMap<>()).execute().body().getData().get(0);
    }

    static String decodeQr(Bitmap bitmap) throws Exception {
        // One ARGB int per pixel, read row by row with a stride of the bitmap width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // QRCodeReader throws when it finds no readable code, so a missing or damaged QR fails the
        // test instead of returning text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void buysAnItemWithTheBalanceAndTheBestCoupon() {
        MainActivity main = home();
        login(OWNER);
        StoreOrderConfirmActivity confirm = confirm(main, 1);
        assertEquals("全身推拿", confirm.tvItemName.getText().toString());
        // 新人专享券：满100减30
        waitFor(() -> confirm.selectedCoupon != null);
        assertEquals("-¥30", confirm.tvCoupon.getText().toString());
        // 168 plus the 30 off gives an item price of 198, the same price the next test checks with
        // a 20-off coupon (198 − 20 = 178).
        assertEquals("168", confirm.tvTotalAmount.getText().toString());

        click(confirm.btnPay);
        pay(confirm.popupView, R.id.ll_balance);
        waitFor(confirm::isFinishing);
        assertEquals(confirm.getString(R.string.order_success), ShadowToast.getTextOfLatestToast());

        // On success the confirm screen opens the order list and finishes; next picks up that
        // started activity.
        StoreOrderActivity orders = next(confirm, StoreOrderActivity.class);
        StoreOrderListFragment unused = tab(orders, 2);
        // 最新的订单在前
        assertEquals("全身推拿", texts(unused.srvOrder, R.id.tv_item_name).get(0));
        assertEquals("¥168", texts(unused.srvOrder, R.id.tv_price).get(0));
    }

    @Test
    public void picksAnotherCouponFromTheCouponList() throws IOException {
        MainActivity main = home();
        login(OWNER);
        // Grants the account more coupons before the confirm screen loads, so the coupon list
        // offers choices beyond the one picked automatically.
        api().receiveShopCoupon(new HashMap<>(Map.of("shopCouponIds", "3,4"))).execute();
        StoreOrderConfirmActivity confirm = confirm(main, 1);
        waitFor(() -> confirm.selectedCoupon != null);

        click(confirm.tvCoupon);
        // Robolectric records the started-for-result intent but runs nothing. The test builds
        // CouponActivity from that intent and later hands its result back itself.
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, pick).setup().get();
        waitFor(() -> texts(coupons.srvCoupon, R.id.tv_title).contains("满100减20"));
        List<String> titles = texts(coupons.srvCoupon, R.id.tv_title);
        // 满200减50 用不了：提示门槛，留在列表
        click(coupons.srvCoupon.getChildAt(titles.indexOf("满200减50")).findViewById(R.id.ll_root));
        assertFalse(coupons.isFinishing());
        click(coupons.srvCoupon.getChildAt(titles.indexOf("满100减20")).findViewById(R.id.ll_root));
        assertTrue(coupons.isFinishing());
        // The result goes back to the confirm screen under the original request, just as the
        // system would deliver it, and the total is then recalculated.
        shadowOf(confirm).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("178", confirm.tvTotalAmount.getText().toString());

        click(confirm.btnPay);
        pay(confirm.popupView, R.id.ll_balance);
        waitFor(confirm::isFinishing);
        StoreOrderBean order = api().getKdShopOrderList(new HashMap<>()).execute().body().getData().get(0);
        // The server keeps the amount with two decimals, while the confirm screen shows "178".
        assertEquals("178.00", order.getMoney());
    }

    @Test
    public void payingByAlipayLeavesTheOrderUnpaidToPayAgainFromTheList() {
        MainActivity main = home();
        login(OWNER);
        StoreOrderConfirmActivity confirm = confirm(main, 2);
        click(confirm.btnPay);
        // PayTask in this build always answers resultStatus "6001" (cancelled). The app then shows
        // pay_fail, keeps the confirm screen and leaves the order unpaid.
        pay(confirm.popupView, R.id.ll_alipay);
        waitFor(() -> confirm.getString(R.string.pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(confirm.isFinishing());

        StoreOrderActivity orders = myOrders(main);
        StoreOrderListFragment unpaid = tab(orders, 1);
        assertEquals(List.of("待付款"), texts(unpaid.srvOrder, R.id.tv_status));
        // Paying again from the list uses the list fragment's own popup. On success the 待付款 tab
        // reloads and ends up empty.
        click(unpaid.srvOrder.getChildAt(0).findViewById(R.id.btn_pay));
        pay(unpaid.popupView, R.id.ll_balance);
        waitFor(() -> confirm.getString(R.string.pay_success).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> unpaid.frLoading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, unpaid.llEmpty.getVisibility());
        assertTrue(texts(tab(orders, 2).srvOrder, R.id.tv_item_name).contains("足道体验套餐"));
    }

    @Test
    public void cancelsAnUnpaidOrderFromTheList() throws IOException {
        MainActivity main = home();
        login(OWNER);
        // WeChatPay is never completed here, so this order stays in 待付款 for the list to cancel.
        api().addKdShopOrder(new HashMap<>(Map.of("shopId", "1", "projectId", "1", "payType", "WeChatPay"))).execute();
        StoreOrderActivity orders = myOrders(main);
        StoreOrderListFragment unpaid = tab(orders, 1);
        click(unpaid.srvOrder.getChildAt(0).findViewById(R.id.btn_cancel));
        // Cancelling asks for confirmation in a dialog; nothing is sent until btn_confirm is
        // clicked.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(() -> orders.getString(R.string.cancel_order_success).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> unpaid.frLoading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, unpaid.llEmpty.getVisibility());
        // Tab 5 is 已取消; child 0 is the order just cancelled, as newest comes first.
        assertEquals("已取消", texts(tab(orders, 5).srvOrder, R.id.tv_status).get(0));
    }

    @Test
    public void orderDetailShowsTheRedemptionQrAtFullBrightness() throws Exception {
        MainActivity main = home();
        login(OWNER);
        StoreOrderBean order = paidOrder("1");
        StoreOrderActivity orders = myOrders(main);
        StoreOrderListFragment unused = tab(orders, 2);
        click(unused.srvOrder.getChildAt(0).findViewById(R.id.btn_view_code));
        StoreOrderDetailActivity detail = next(orders, StoreOrderDetailActivity.class);
        // A non-null server time is taken as the sign that the detail has loaded from the server.
        waitFor(() -> detail.orderBean.getServerTime() != null);

        assertEquals("待使用", detail.tvStatus.getText().toString());
        assertEquals(order.getOrderSn(), detail.tvOrderNo.getText().toString());
        assertEquals(View.VISIBLE, detail.llQrCode.getVisibility());
        String qr = decodeQr(((BitmapDrawable) detail.ivQrCode.getDrawable()).getBitmap());
        // The QR text is Base64 of "orderSn=" plus the order number in UTF-8, so it is decoded
        // before comparing.
        assertEquals("orderSn=" + order.getOrderSn(), new String(Base64.decode(qr, Base64.DEFAULT), "UTF-8"));
        // 1f is full brightness on the window; 0.01 allows for float rounding.
        assertEquals(1f, detail.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    @Test
    public void refundsAnUnusedOrderFromItsDetail() throws IOException {
        MainActivity main = home();
        login(OWNER);
        StoreOrderBean order = paidOrder("2");
        StoreOrderActivity orders = myOrders(main);
        click(tab(orders, 2).srvOrder.getChildAt(0).findViewById(R.id.ll_root));
        StoreOrderDetailActivity detail = next(orders, StoreOrderDetailActivity.class);
        click(detail.btnApplyRefund);

        ApplyRefundActivity refund = next(detail, ApplyRefundActivity.class);
        // The amount is shown without a trailing ".00", so a stored "58.00" appears as "¥58".
        // Other decimals would be kept.
        assertEquals("¥" + order.getMoney().replace(".00", ""), refund.tvRefundAmount.getText().toString());
        refund.edtReason.setText("临时有事");
        click(refund.btnApply);
        // Like cancelling, the refund is sent only after the dialog's btn_confirm.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(refund::isFinishing);

        // After ApplyRefundActivity finishes, the detail reloads. The test waits for the new
        // status before checking the refund tips and the hidden QR.
        waitFor(() -> detail.getString(R.string.canceled).equals(detail.tvStatus.getText().toString()));
        assertEquals(detail.getString(R.string.refund_tips, order.getMoney()), detail.tvRefundTips.getText().toString());
        assertEquals(View.GONE, detail.llQrCode.getVisibility());
    }

    @Test
    public void commentsOnARedeemedOrderWithATechnician() throws IOException {
        MainActivity main = home();
        login(OWNER);
        StoreOrderBean order = paidOrder("1");
        // Writing the order off marks it as used, which moves it to tab 3, 待评价.
        api().writeOffShopOrder(new HashMap<>(Map.of("orderSn", order.getOrderSn()))).execute();
        StoreOrderActivity orders = myOrders(main);
        StoreOrderListFragment toComment = tab(orders, 3);
        click(toComment.srvOrder.getChildAt(0).findViewById(R.id.btn_comment));
        StoreCommentActivity comment = next(orders, StoreCommentActivity.class);
        // The technician list loads asynchronously; the test waits for both entries.
        waitFor(() -> comment.rvMassagist.getAdapter().getItemCount() == 2);
        assertEquals(List.of("足道技师A", "足道技师B"), texts(comment.rvMassagist, R.id.tv_massagist_name));

        click(comment.btnSubmit);
        // Submitting with no text shows the content hint and leaves the screen open.
        assertEquals(comment.getString(R.string.hint_comment_content), ShadowToast.getTextOfLatestToast());

        // Child 1 is 足道技师B, the name later expected on the posted comment.
        click(comment.rvMassagist.getChildAt(1).findViewById(R.id.ll_root));
        comment.edtComment.setText("技师很专业");
        click(comment.btnSubmit);
        waitFor(comment::isFinishing);
        assertEquals(comment.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());

        // Once commented, the order leaves 待评价 and is the only one under 已完成.
        assertEquals(List.of("已完成"), texts(tab(orders, 4).srvOrder, R.id.tv_status));
        // Store "1" is the store the order was made at. The newest comment is expected first.
        AllStoreCommentActivity.start(orders, "1");
        AllStoreCommentActivity all = next(orders, AllStoreCommentActivity.class);
        waitFor(() -> !texts(all.srvComment, R.id.tv_comment_content).isEmpty());
        assertEquals("技师很专业", texts(all.srvComment, R.id.tv_comment_content).get(0));
        assertEquals("足道技师B", texts(all.srvComment, R.id.tv_massagist).get(0));
    }

    @Test
    public void aUsedOrderCanBeBoughtAgainAndDeleted() throws IOException {
        MainActivity main = home();
        login(OWNER);
        StoreOrderBean order = paidOrder("7");
        api().writeOffShopOrder(new HashMap<>(Map.of("orderSn", order.getOrderSn()))).execute();
        StoreOrderActivity orders = myOrders(main);
        StoreOrderListFragment toComment = tab(orders, 3);

        click(toComment.srvOrder.getChildAt(0).findViewById(R.id.btn_buy_again));
        StoreOrderConfirmActivity again = next(orders, StoreOrderConfirmActivity.class);
        assertEquals("足道体验套餐", again.tvItemName.getText().toString());
        assertEquals("58", again.tvTotalAmount.getText().toString());
        click(again.btnPay);
        pay(again.popupView, R.id.ll_balance);
        waitFor(again::isFinishing);
        // 从订单再次购买：不再打开订单列表，列表自行刷新
        assertNull(shadowOf(again).getNextStartedActivity());
        StoreOrderListFragment unused = tab(orders, 2);
        waitFor(() -> "足道体验套餐".equals(texts(unused.srvOrder, R.id.tv_item_name).get(0)));

        // The first row of 待评价 is still the redeemed order; the new purchase went to 待使用. After
        // deleting it the tab is empty.
        click(toComment.srvOrder.getChildAt(0).findViewById(R.id.btn_delete_order));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(() -> orders.getString(R.string.delete_order_success).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> toComment.frLoading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, toComment.llEmpty.getVisibility());
    }
}
