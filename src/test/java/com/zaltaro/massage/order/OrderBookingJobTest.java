/*
 * Exercises booking a massagist, from the detail screen through the confirm screen to payment, and
 * holds helpers that other order tests reuse by static import. The helpers add addresses and read
 * orders through the app's ApiClient, and they find and click list rows by the text inside them.
 * They move between screens by building each started activity with Robolectric from the intent the
 * previous screen fired. A typical test accepts the protocol, logs in and adds an address, then
 * calls confirm to reach a loaded OrderConfirmActivity. It then calls pay to go through the
 * pay-type popup, and checks the toast, the screens and the server's order list.
 */
package com.zaltaro.massage.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.OrderBean;
import com.zaltaro.massage.bean.PayResultEvent;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.massagist.activity.MassagistDetailActivity;
import com.zaltaro.massage.mine.activity.AddressManageActivity;
import com.zaltaro.massage.mine.activity.CouponActivity;
import com.zaltaro.massage.order.activity.OrderConfirmActivity;
import com.zaltaro.massage.order.fragment.OrderListFragment;

import org.greenrobot.eventbus.EventBus;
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
import app.pay.model.PayResultCode;
import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book and pay, pick a coupon, pick the address, payment result check. */
public class OrderBookingJobTest extends AppTest {
    // 有余额的测试账号
    static final String MOBILE = "13800000000";

    /** 一个地址（经应用自己的网络层添加，如地址管理界面所做） */
    static void addAddress(String name, String addr, String lat, String lon) {
        // The address is stored for whichever user is logged in, so callers add it after login.
        // IOException is rethrown as AssertionError, so callers need no throws clause.
        try {
            Map<String, String> param = new HashMap<>();
            param.put("name", name);
            param.put("mobile", MOBILE);
            param.put("addr", addr);
            param.put("houseNum", "1栋101");
            param.put("lat", lat);
            param.put("lon", lon);
            param.put("defaultFlag", "0");
            ApiClient.createService(ApiService.class).addKdUserAddr(param).execute();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** 列表里含有该文字的一行（先把界面排版好） */
    static View row(ViewGroup list, String text) {
        // Gives the list a measure and layout pass at a width of 1080 pixels and unbounded height,
        // so that its rows are laid out before they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Only direct children count as rows, and the first one whose view tree holds the text is
        // returned. When no row matches, the method throws, so the test fails at the lookup.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * Searches depth first. A TextView matches when its text contains the substring, and a
     * ViewGroup matches when any descendant does; any other view never matches.
     */
    static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 点列表里含有该文字的一行 */
    static void tap(ViewGroup list, String text) {
        View row = row(list, text);
        // If the row's layout has an ll_root view the click goes there, otherwise it goes to the
        // row itself.
        View root = row.findViewById(R.id.ll_root);
        click(root != null ? root : row);
    }

    /** 当前用户的上门订单（新的在前），经应用自己的网络层 */
    static List<OrderBean> orders() {
        try {
            Map<String, String> param = new HashMap<>();
            // The list is requested with orderSatus 0. Callers take get(0) as the order just
            // placed.
            param.put("orderSatus", "0");
            return ApiClient.createService(ApiService.class).getUserKdOrderList(param).execute().body().getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the very next activity started from from, fails if its class is not type, and builds
     * it. Each call removes that intent from the shadow's queue.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 技师详情里点一个项目，进入确认订单，等地址、时间、路费和优惠券都到 */
    static OrderConfirmActivity confirm(String techId, String itemName) {
        // The detail screen is built with a massagist_id extra. Waiting until massagist is set
        // ensures its item list is filled before tap searches it.
        MassagistDetailActivity detail = Robolectric.buildActivity(MassagistDetailActivity.class,
                new Intent().putExtra("massagist_id", techId)).setup().get();
        waitFor(() -> detail.massagist != null);
        tap(detail.srvItem, itemName);
        OrderConfirmActivity confirm = next(detail, OrderConfirmActivity.class);
        // The confirm screen fills in address, time and trip fee separately, so it is returned
        // only after all three are set. The coupon is not awaited here, so tests that need it wait
        // on selectedCoupon themselves.
        waitFor(() -> confirm.address != null && confirm.selectedTime != null && confirm.tripFee != null);
        return confirm;
    }

    /** 去支付：超过两小时后的时间先确认，再在支付方式里选一种付款 */
    static void pay(OrderConfirmActivity confirm, int payTypeId) {
        click(confirm.btnPay);
        // getLatestDialog can return an older dialog, so a dialog is confirmed only while it is
        // showing. When no confirmation is needed, the pay-type popup is already up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            click(dialog.findViewById(R.id.btn_confirm));
        }
        assertTrue(confirm.payTypePopup.isShowing());
        // payTypeId selects the method row, for example R.id.ll_balance or R.id.ll_wechat.
        click(confirm.payTypeView.findViewById(payTypeId));
        click(confirm.payTypeView.findViewById(R.id.btn_pay));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void booksAMassagistPaysWithTheBalanceAndSeesTheOrder() {
        protocolAccepted();
        login(MOBILE);
        addAddress("张三", "深圳市福田区福华路1号", "22.62", "114.04");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        OrderConfirmActivity confirm = confirm("1", "中式推拿");
        // A coupon is applied without user action, shown as -¥30.
        waitFor(() -> confirm.selectedCoupon != null);
        assertEquals("深圳市福田区福华路1号1栋101", confirm.tvAddress.getText().toString());
        assertEquals("-¥30", confirm.tvCoupon.getText().toString());
        // payAmount is the confirm screen's computed total, and the server's order must carry the
        // same money within 0.001.
        String amount = confirm.payAmount;
        assertEquals("合计：¥" + amount, confirm.tvAmount.getText().toString());
        // The first dict tag adds its text before the remark. The stored order then reads the tag
        // text followed by the remark.
        click(confirm.flDict.getChildAt(0));
        confirm.edtRemark.setText("请带按摩油");

        pay(confirm, R.id.ll_balance);
        // A balance payment finishes the confirm screen, after which the main screen selects its
        // order tab.
        waitFor(confirm::isFinishing);

        assertEquals("下单成功", toast());
        assertTrue(main.ivOrder.isSelected() && !main.orderFragment.isHidden());
        OrderListFragment all = (OrderListFragment) main.orderFragment.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> all.orderAdapter != null && all.orderAdapter.dataList.size() == 1);
        OrderBean order = all.orderAdapter.dataList.get(0);
        // Status 1 is the awaiting-acceptance stage shown as 待技师接单 in the row.
        assertEquals("1", order.getStatus());
        assertEquals(Float.parseFloat(amount), Float.parseFloat(order.getMoney()), 0.001f);
        assertEquals("力度大请带按摩油", order.getSpecialIdsStr() + order.getRemark());
        assertTrue(contains(row(all.srvOrder, "中式推拿"), "待技师接单"));
    }

    @Test
    public void picksAnotherAddressAndTheTripFeeFollows() {
        protocolAccepted();
        login("13800000011");
        // One address lies beside the massagist and the other far away. The first is preselected
        // and carries a trip fee of ¥0.
        addAddress("李四", "技师附近", "22.6227", "114.0444");
        addAddress("李四", "很远的公司", "22.70", "114.10");
        OrderConfirmActivity confirm = confirm("1", "足底按摩");
        assertEquals("技师附近1栋101", confirm.tvAddress.getText().toString());
        assertEquals("¥0", confirm.tvTripFee.getText().toString());

        click(confirm.llAddress);
        AddressManageActivity picker = next(confirm, AddressManageActivity.class);
        waitFor(() -> picker.adapter.dataList.size() == 2);
        tap(picker.srvAddress, "很远的公司");
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between separately built activities, so the picker's
        // result code and data are delivered to the confirm screen by hand.
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The trip fee is recalculated for the new address, so the test waits until it leaves ¥0.
        waitFor(() -> !"¥0".equals(confirm.tvTripFee.getText().toString()));

        assertEquals("很远的公司1栋101", confirm.tvAddress.getText().toString());
        assertEquals("¥" + AppUtils.formatMoneyFloat(confirm.tripFee.getTravelMoney()), confirm.tvTripFee.getText().toString());
        assertTrue(Float.parseFloat(confirm.tripFee.getTravelMoney()) > 40);
    }

    @Test
    public void picksACouponAndOneBelowItsThresholdIsRefused() {
        protocolAccepted();
        login("13800000012");
        addAddress("王五", "技师附近", "22.6227", "114.0444");
        // This item is priced below the coupon's 100 yuan threshold, so picking the coupon is
        // refused with a toast and the picker stays open.
        OrderConfirmActivity cheap = confirm("2", "头部舒压");
        click(cheap.tvCoupon);
        CouponActivity refusing = next(cheap, CouponActivity.class);
        waitFor(() -> refusing.adapter.dataList.size() == 1);
        tap(refusing.srvCoupon, "新人专享券");
        assertEquals("满100元可用", toast());
        assertFalse(refusing.isFinishing());

        OrderConfirmActivity confirm = confirm("2", "中式推拿");
        click(confirm.tvCoupon);
        // The request is kept so it can be passed back to receiveResult. Its amount extra holds
        // the order amount, 198.
        Intent request = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(198f, request.getFloatExtra("amount", 0), 0.001f);
        CouponActivity picker = Robolectric.buildActivity(CouponActivity.class, request).setup().get();
        waitFor(() -> picker.adapter.dataList.size() == 1);
        tap(picker.srvCoupon, "新人专享券");
        assertTrue(picker.isFinishing());
        shadowOf(confirm).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals("新人专享券", confirm.selectedCoupon.getName());
        assertEquals("-¥30", confirm.tvCoupon.getText().toString());
        // The 198 amount minus the 30 coupon gives the 168 total.
        assertEquals("合计：¥168", confirm.tvAmount.getText().toString());
    }

    @Test
    public void aWechatPaymentEndsUnpaidAndTheResultCheckAsksTheServer() {
        protocolAccepted();
        login("13800000013");
        addAddress("赵六", "技师附近", "22.6227", "114.0444");
        OrderConfirmActivity confirm = confirm("1", "精油SPA");

        // The WeChat payment cannot finish here. The failure toast appears, the screen stays open,
        // and the newest order has status 0.
        pay(confirm, R.id.ll_wechat);
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(confirm.isFinishing());
        assertEquals("0", orders().get(0).getStatus());

        // 微信的支付回调（WXPayEntryActivity）报告成功时，应用向服务器查询支付结果；服务器仍为未支付
        PayResultEvent event = new PayResultEvent();
        event.setStatus(PayResultCode.PAY_RESULT_CODE_SUCCESS);
        EventBus.getDefault().post(event);
        waitFor(confirm::isFinishing);
        assertEquals("下单成功", toast());
        assertEquals("0", orders().get(0).getStatus());
        assertEquals("WeChatPay", orders().get(0).getPayType());
    }

    @Test
    public void payingNeedsLoginAndATimeNobodyTookMeanwhile() {
        protocolAccepted();
        // Without a login, tapping pay starts LoginActivity instead of opening the pay-type popup.
        MassagistDetailActivity detail = Robolectric.buildActivity(MassagistDetailActivity.class,
                new Intent().putExtra("massagist_id", "3")).setup().get();
        waitFor(() -> detail.massagist != null);
        tap(detail.srvItem, "中式推拿");
        OrderConfirmActivity loggedOut = next(detail, OrderConfirmActivity.class);
        click(loggedOut.btnPay);
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        login("13800000014");
        addAddress("孙七", "技师附近", "22.6086", "114.0514");
        OrderConfirmActivity first = confirm("3", "中式推拿");
        // Two confirm screens for the same massagist and item offer the same default time.
        OrderConfirmActivity second = confirm("3", "中式推拿");
        assertEquals(first.tvServiceTime.getText().toString(), second.tvServiceTime.getText().toString());
        // Paying from the first screen creates an order, even though it stays unpaid, and that
        // order holds the time slot on the server.
        pay(first, R.id.ll_wechat);
        waitFor(() -> "支付失败".equals(toast()));

        pay(second, R.id.ll_wechat);
        // The second payment is refused with a toast. Its screen stays open and its pay button
        // keeps a listener, so a new time can be tried.
        waitFor(() -> "该时间段不可预约，请重新选择".equals(toast()));
        assertFalse(second.isFinishing());
        assertTrue(second.btnPay.hasOnClickListeners());
    }
}
