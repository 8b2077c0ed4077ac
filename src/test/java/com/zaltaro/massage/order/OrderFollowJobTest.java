/*
 * Follows orders after booking. Tests create orders straight through the API, move them along the
 * massagist's side with server.advanceOrder, and then drive the order tabs, the detail screen and
 * the screens it opens. Each test checks the toasts and the server's record of the order. One
 * MainActivity per test is created on first use by tab and reused by openDetail and assertTab,
 * which looks up each detail screen among the activities started from it. The status codes seen
 * here are 0 unpaid, 1 awaiting acceptance, 2 in service, 3 finished and 4 cancelled. Starting
 * from a new paid order, one advance reaches accepted, two departed, four in service and five
 * finished.
 */
package com.zaltaro.massage.order;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.AddressBean;
import com.zaltaro.massage.bean.CommentBean;
import com.zaltaro.massage.bean.MassagistOrderTimeBean;
import com.zaltaro.massage.bean.OrderBean;
import com.zaltaro.massage.common.adapter.CommonFragmentAdapter;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.massagist.activity.MassagistDetailActivity;
import com.zaltaro.massage.mine.activity.ExplainActivity;
import com.zaltaro.massage.mine.activity.ExplainRecordActivity;
import com.zaltaro.massage.order.activity.CancelOrderActivity;
import com.zaltaro.massage.order.activity.CommentActivity;
import com.zaltaro.massage.order.activity.OrderDetailActivity;
import com.zaltaro.massage.order.fragment.OrderListFragment;
import com.zaltaro.massage.qrcode.activity.SelectPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiClient;
import app.net.ApiService;
import app.util.AppUtils;
import app.widget.dialog.ActionSheetDialog;

import static com.zaltaro.massage.order.OrderBookingJobTest.addAddress;
import static com.zaltaro.massage.order.OrderBookingJobTest.contains;
import static com.zaltaro.massage.order.OrderBookingJobTest.orders;
import static com.zaltaro.massage.order.OrderBookingJobTest.row;
import static com.zaltaro.massage.order.OrderBookingJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, detail and progress, cancel, virtual number, reminder, finish, add a clock,
 *  comment, delete, buy again, complain. */
public class OrderFollowJobTest extends AppTest {
    // 有余额的测试账号；订单都是技师 2（免路费）的头部舒压 58 元、30 分钟
    static final String MOBILE = "13800000000";

    /**
     * Null until tab first runs. JUnit creates a new test instance for each test, so each test
     * gets its own MainActivity.
     */
    MainActivity main;

    @Before
    public void loggedIn() {
        protocolAccepted();
        login(MOBILE);
        // Clears toasts left from earlier tests, so toast() only reports this test's toasts.
        ShadowToast.reset();
    }

    /** 用余额下一单，如确认订单界面所做，再由技师端推进 steps 步 */
    static OrderBean placeOrder(int steps) {
        OrderBean order = placeOrder("Money");
        for (int i = 0; i < steps; i++) {
            // Each advance moves the order one stage along, as listed in the opening comment.
            server.advanceOrder(order.getId());
        }
        return order;
    }

    /** 用微信下一单（未支付）；cancelled 时再取消它（余额只够十来单） */
    static OrderBean unpaidOrder(boolean cancelled) {
        // A WeChat order stays unpaid, with status 0.
        OrderBean order = placeOrder("WeChatPay");
        if (cancelled) {
            try {
                Map<String, String> param = new HashMap<>();
                param.put("orderId", order.getId());
                // The reason keeps a trailing semicolon, the same form in which the cancel screen
                // stores 时间有变;.
                param.put("refundReason", "不想要了;");
                ApiClient.createService(ApiService.class).cancelUserOrder(param).execute();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return order;
    }

    static OrderBean placeOrder(String payType) {
        // Defaults to massagist 2 and item 5.
        return placeOrder("2", "5", payType);
    }

    static OrderBean placeOrder(String techId, String itemId, String payType) {
        try {
            ApiService api = ApiClient.createService(ApiService.class);
            // addrId needs an address. One is added only when the account has none, so later calls
            // reuse the first address in the list.
            List<AddressBean> addresses = api.getKdUserAddrList().execute().body().getData();
            if (addresses.isEmpty()) {
                addAddress("张三", "深圳市福田区福华路1号", "22.62", "114.04");
                addresses = api.getKdUserAddrList().execute().body().getData();
            }
            Map<String, String> param = new HashMap<>();
            param.put("techId", techId);
            // The labelled break leaves both loops at the first slot with status 1, in the
            // server's day order. If no slot has that status, kdDay and kdTime are left out of the
            // request.
            next:
            for (MassagistOrderTimeBean day : api.getTechWorkDay(param).execute().body().getData()) {
                for (MassagistOrderTimeBean.TimeItem time : day.getItems()) {
                    if (time.getStatus().equals("1")) {
                        param.put("kdDay", day.getYmd());
                        param.put("kdTime", time.getTime());
                        break next;
                    }
                }
            }
            param.put("orderType", "1");
            param.put("itemId", itemId);
            param.put("addrId", addresses.get(0).getId());
            param.put("travelType", "2");
            param.put("payType", payType);
            // The param map still holds techId from the work-day query. A code other than 0 fails
            // the test with the server message and the full request parameters.
            com.zaltaro.massage.bean.ObjModeBean<?> result = api.addKdOrder(param).execute().body();
            assertEquals(result.getMsg() + param, "0", result.getCode());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Relies on orders() listing the newest order first, so this returns the order just
        // created.
        return orders().get(0);
    }

    /**
     * Searches the current user's orders one by one and returns null when the id is absent, which
     * is how deletion is checked.
     */
    static OrderBean order(String id) {
        for (OrderBean o : orders()) {
            if (o.getId().equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** 下一个该类型的界面（跳过之前启动的其他界面） */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        assertNotNull(type.getName(), intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 订单页的第 i 个标签，等它的列表加载完 */
    OrderListFragment tab(int i) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> !AppUtils.saveAppVersion.isEmpty()); // 审核配置
            click(main.findViewById(R.id.ll_order));
        }
        // Clicking a tab in the strip selects page i, and the fragment is then taken by the same
        // index from the pager adapter. This works only while the strip and the adapter keep the
        // same order.
        click(main.orderFragment.stbOrder.tabStrip.getChildAt(i));
        OrderListFragment list = (OrderListFragment) ((CommonFragmentAdapter) main.orderFragment.vpOrder.getAdapter()).fragments.get(i);
        // Waits until the list has an adapter and its loading view is hidden, which means the
        // first load has ended.
        waitFor(() -> list.orderAdapter != null && list.frLoading.getVisibility() == View.GONE);
        return list;
    }

    /** 从订单页“全部”里点最新的订单进入详情 */
    OrderDetailActivity openDetail(OrderBean order) {
        OrderListFragment all = tab(0);
        // Refreshes the list so that an order placed through the API after it loaded appears, then
        // waits until this order is the top row.
        all.onRefresh();
        waitFor(() -> all.orderAdapter.dataList.size() > 0 && all.orderAdapter.dataList.get(0).getId().equals(order.getId()));
        // row returns the first row holding the item name, which is this order since it is on top.
        tap(all.srvOrder, "头部舒压");
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        // Runs queued main-looper work so the detail screen has handled it before the caller reads
        // its views.
        shadowOf(detail.getMainLooper()).idle();
        return detail;
    }

    /** 一张照片文件（PNG） */
    static String photo(Activity activity) {
        try {
            // Writes the decoded bytes of the embedded Base64 string into the activity's cache
            // directory and returns the file path.
            File file = new File(activity.getCacheDir(), "photo.png");
            Files.write(file.toPath(), Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGO4cWIHVsQwtCQApC6WARBKpGQAAAAASUVORK5CYII="));
            return file.getAbsolutePath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static List<CommentBean> techComments(String techId) {
        try {
            Map<String, String> param = new HashMap<>();
            param.put("techId", techId);
            // Returns the massagist's comments as the server stores them. commentsOnAFinishedOrder
            // takes get(0) as the newest.
            return ApiClient.createService(ApiService.class).getTechKdMoments(param).execute().body().getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Checks direct children only and needs an exact text match, unlike contains, which matches a
     * substring in any descendant.
     */
    static View textView(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView && text(group.getChildAt(i)).equals(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Asserts that the latest dialog is showing before confirming it, so an older, closed dialog
     * is never clicked.
     */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_confirm));
    }

    /** 第 i 个标签（下拉刷新后）：标题、只含该状态的订单，最新一行是这个订单并显示 label */
    void assertTab(int i, String title, String status, OrderBean order, String label) {
        // When status is null, the per-row status check passes for every row, which is what the 全部
        // tab needs.
        OrderListFragment list = tab(i);
        list.onRefresh();
        waitFor(() -> list.orderAdapter.dataList.size() > 0 && list.orderAdapter.dataList.get(0).getId().equals(order.getId()));
        assertEquals(title, text(main.orderFragment.stbOrder.tabStrip.getChildAt(i)));
        for (OrderBean o : list.orderAdapter.dataList) {
            assertTrue(status == null || status.equals(o.getStatus()));
        }
        assertTrue(contains(row(list.srvOrder, "头部舒压"), label));
    }

    @Test
    public void ordersAreListedByStatusInTheOrderTabs() {
        OrderBean order = placeOrder(0);
        assertTab(0, "全部", null, order, "待技师接单");
        assertTab(2, "待接单", "1", order, "待技师接单");

        // Four advances take the order from awaiting acceptance to in service, status 2.
        for (int i = 0; i < 4; i++) {
            server.advanceOrder(order.getId());
        }
        assertTab(1, "进行中", "2", order, "服务中");
        // A row that is in service offers a finish button, and a finished row offers a comment
        // button.
        assertEquals(View.VISIBLE, row(tab(1).srvOrder, "头部舒压").findViewById(R.id.btn_finish).getVisibility());

        server.advanceOrder(order.getId());
        assertTab(3, "已完成", "3", order, "服务完成");
        assertEquals(View.VISIBLE, row(tab(3).srvOrder, "头部舒压").findViewById(R.id.btn_comment).getVisibility());
        assertEquals("已取消", text(main.orderFragment.stbOrder.tabStrip.getChildAt(4)));
        // The cancelled tab may be empty, so only the statuses of the rows present are checked.
        for (OrderBean o : tab(4).orderAdapter.dataList) {
            assertEquals("4", o.getStatus());
        }
    }

    @Test
    public void theDetailFollowsTheMassagistsProgress() {
        OrderBean order = placeOrder(0);
        OrderDetailActivity detail = openDetail(order);
        assertTrue(text(detail.tvStatusDes).startsWith("等待技师接单，已等待"));
        assertEquals("余额支付", text(detail.tvPayMode));
        assertEquals(View.VISIBLE, detail.btnCancel.getVisibility());

        server.advanceOrder(order.getId());
        // After each advance a new detail screen is opened through the list to read the order's
        // new stage.
        detail = openDetail(order);
        assertEquals("技师已接单，正在准备出发", text(detail.tvStatusDes));
        assertEquals(View.VISIBLE, detail.btnContactMassagist.getVisibility());

        server.advanceOrder(order.getId());
        detail = openDetail(order);
        assertEquals("技师已出发，请耐心等待", text(detail.tvStatusDes));
        assertEquals(View.VISIBLE, detail.rlMap.getVisibility());
        // The departure time shown matches the kdOut the server now reports.
        assertEquals("出发时间：" + order(order.getId()).getKdOut(), text(detail.tvDepartureTime));

        server.advanceOrder(order.getId());
        server.advanceOrder(order.getId());
        detail = openDetail(order);
        assertEquals("服务中", text(detail.tvStatusDes));
        assertEquals("服务时长：30分钟", text(detail.tvTotalTime));
        assertTrue(text(detail.tvBalanceTime).startsWith("剩余服务时间："));
        assertEquals(View.VISIBLE, detail.btnFinishOrder.getVisibility());
        assertEquals(View.GONE, detail.btnCancel.getVisibility());
    }

    @Test
    public void cancelsAfterDepartureWithTheFeeBreakdown() {
        // Two advances mean the massagist has departed, so cancelling charges fees.
        OrderBean order = placeOrder(2);
        OrderDetailActivity detail = openDetail(order);
        click(detail.btnCancel);
        CancelOrderActivity cancel = next(detail, CancelOrderActivity.class);
        waitFor(() -> cancel.llReason.getChildCount() > 0 && text(cancel.tvTotalAmount).length() > 1);
        // The charges add up: 19.6 default fee plus 20 lost wages is the 39.6 total, with a
        // round-trip fare of 0 as the tips text below confirms, and 58.4 is refunded.
        assertEquals("¥58.4", text(cancel.tvRefundAmount));
        assertEquals("¥19.6", text(cancel.tvDefaultFee));
        assertEquals("¥20", text(cancel.tvMassagistLostWages));
        assertEquals("¥39.6", text(cancel.tvTotalAmount));

        // Applying before a reason is chosen is refused with a toast.
        click(cancel.btnApply);
        assertEquals("请选择取消原因", toast());
        // Picks the second reason, which the server stores as 时间有变; on the order.
        click(cancel.llReason.getChildAt(1));
        click(cancel.btnApply);
        confirmDialog();
        waitFor(cancel::isFinishing);

        assertEquals("订单已取消", toast());
        // Once the cancel screen finishes, the detail screen that is still open shows the
        // cancelled panel.
        waitFor(() -> detail.llCancelOrder.getVisibility() == View.VISIBLE);
        assertEquals("订单已取消，违约金19.6元，技师误工费20元，往返车费0元，退款58.4元将原路退回", text(detail.tvCancelTips));
        assertEquals("时间有变;", order(order.getId()).getRefundReason());
    }

    @Test
    public void callsTheMassagistThroughTheVirtualNumber() {
        // One advance means the order is accepted, which makes the contact button visible.
        OrderBean order = placeOrder(1);
        OrderDetailActivity detail = openDetail(order);
        click(detail.btnContactMassagist);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the user's own mobile, while the dial intent after confirming carries a
        // different number.
        assertEquals(MOBILE, text(dialog.findViewById(R.id.tv_mobile)));
        click(dialog.findViewById(R.id.btn_confirm));

        // The dial intent starts later, so the test waits for it before taking it from the queue.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());
    }

    @Test
    public void remindsTheMassagistUntilTheOrderIsAccepted() {
        OrderBean order = placeOrder(0);
        OrderDetailActivity detail = openDetail(order);
        click(detail.findViewById(R.id.btn_reminder));
        waitFor(() -> "已催单，请耐心等待".equals(toast()));

        // After acceptance, a second reminder gets a different answer.
        server.advanceOrder(order.getId());
        click(detail.findViewById(R.id.btn_reminder));
        waitFor(() -> "技师已接单".equals(toast()));
    }

    @Test
    public void confirmsTheServiceFinished() {
        // Four advances put the order in service, where the finish and add-clock buttons apply.
        OrderBean order = placeOrder(4);
        OrderDetailActivity detail = openDetail(order);
        click(detail.btnFinishOrder);
        confirmDialog();
        waitFor(() -> "订单已结束".equals(toast()));

        assertEquals("服务已完成", text(detail.tvStatusDes));
        assertEquals(View.VISIBLE, detail.btnComment.getVisibility());
        assertEquals("3", order(order.getId()).getStatus());
    }

    @Test
    public void addsAClockPaidWithTheBalance() {
        OrderBean order = placeOrder(4);
        OrderDetailActivity detail = openDetail(order);
        click(detail.btnPlusClock);
        // The item popup appears only after its data arrives, hence the wait on both the field and
        // isShowing.
        waitFor(() -> detail.itemPopup != null && detail.itemPopup.isShowing());
        View item = row(detail.itemPopupView.findViewById(R.id.srv_item), "头部舒压");
        assertTrue(contains(item, "¥58"));
        click(item.findViewById(R.id.btn_plus_clock));
        assertTrue(detail.payTypePopup.isShowing());
        click(detail.payTypePopupView.findViewById(R.id.ll_balance));
        click(detail.payTypePopupView.findViewById(R.id.btn_pay));
        waitFor(detail::isFinishing);

        assertEquals("加钟成功", toast());
        // One more 30 minute item added to the original 30 minutes gives a duration of 60.
        assertEquals("60", order(order.getId()).getDuration());
        // The MainActivity built by openDetail ends up with its order tab selected.
        assertTrue(main.ivOrder.isSelected());
    }

    @Test
    public void commentsOnAFinishedOrder() {
        // Five advances finish the order, so it can be commented on.
        OrderBean order = placeOrder(5);
        OrderDetailActivity detail = openDetail(order);
        click(detail.btnComment);
        CommentActivity comment = next(detail, CommentActivity.class);
        // Submitting without any text is refused with a toast.
        click(comment.btnSubmit);
        assertEquals("请输入评价内容", toast());

        // 从相册选一张照片（相册界面返回所选图片的路径）
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage permissions granted above, tapping the add-image view opens an action sheet
        // whose 从相册选择 entry starts SelectPhotoActivity for a result.
        click(comment.ivAddImg);
        click(textView(((ActionSheetDialog) ShadowDialog.getLatestDialog()).itemLayout, "从相册选择"));
        Intent album = shadowOf(comment).getNextStartedActivityForResult().intent;
        assertEquals(SelectPhotoActivity.class.getName(), album.getComponent().getClassName());
        // The result carries the file path in the drr string-list extra, after which flImg holds
        // two children.
        shadowOf(comment).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("drr", new ArrayList<>(List.of(photo(comment)))));
        assertEquals(2, comment.flImg.getChildCount());

        // A rating of 4 is set and the anonymous toggle is tapped once, which the server then
        // stores as anony 1.
        comment.rbTechScore.setRating(4);
        comment.edtComment.setText("手法很专业");
        click(comment.tvAnonymous);
        click(comment.btnSubmit);
        waitFor(comment::isFinishing);

        assertEquals("评价成功", toast());
        assertEquals(View.GONE, detail.btnComment.getVisibility());
        assertEquals("1", order(order.getId()).getCommentStatus());
        CommentBean saved = techComments("2").get(0);
        assertEquals("手法很专业", saved.getContent());
        assertEquals("1", saved.getAnony());
        assertEquals(1, saved.getImgList().size());
        // The stored image URL lies under the server's oss/ path, so the photo was uploaded rather
        // than kept as a local path.
        assertTrue(saved.getImgList().get(0).startsWith(server.baseUrl() + "oss/"));
    }

    @Test
    public void deletesACancelledOrder() {
        // The order is unpaid and then cancelled, so it can be deleted without spending balance.
        OrderBean order = unpaidOrder(true);
        OrderDetailActivity detail = openDetail(order);
        // The 全部 tab fragment is kept so its list can be checked after the deletion.
        OrderListFragment all = tab(0);
        click(detail.btnDelete);
        confirmDialog();
        waitFor(detail::isFinishing);

        assertEquals("订单已删除", toast());
        assertTrue(order(order.getId()) == null);
        for (OrderBean o : all.orderAdapter.dataList) {
            assertFalse(o.getId().equals(order.getId()));
        }
    }

    @Test
    public void buysAgainFromTheSameMassagist() {
        OrderBean order = unpaidOrder(true);
        OrderDetailActivity detail = openDetail(order);
        // Buy again opens the same massagist's detail screen, checked through its id and its item
        // list.
        click(detail.btnBuyAgain);
        MassagistDetailActivity massagist = next(detail, MassagistDetailActivity.class);
        waitFor(() -> massagist.massagist != null);
        assertEquals("2", massagist.massagist.getId());
        assertNotNull(row(massagist.srvItem, "头部舒压"));
        // The comment count loads separately and shows as digits in parentheses.
        waitFor(() -> text(massagist.tvCommentCount).matches("\\(\\d+\\)"));
    }

    @Test
    public void complainsAboutAnOrderAndSeesTheRecord() {
        // An unpaid order that is not cancelled is used here, and the report link on its detail
        // screen opens the complaint screen.
        OrderBean order = unpaidOrder(false);
        OrderDetailActivity detail = openDetail(order);
        click(detail.findViewById(R.id.tv_report));
        ExplainActivity explain = next(detail, ExplainActivity.class);
        assertEquals("订单编号：" + order.getOrderSn(), text(explain.tvOrderSn));
        click(explain.btnSubmit);
        assertEquals("请选择投诉类型", toast());

        // The third type is 迟到早退, which the saved record then shows.
        click(explain.flType.getChildAt(2));
        explain.edtContent.setText("技师迟到了半小时");
        click(explain.btnSubmit);
        waitFor(explain::isFinishing);

        assertEquals("提交成功", toast());
        // Submitting starts the record list from the complaint screen.
        ExplainRecordActivity records = next(explain, ExplainRecordActivity.class);
        waitFor(() -> records.adapter.dataList.size() > 0);
        View record = row(records.srvRecord, "技师迟到了半小时");
        assertTrue(contains(record, "投诉类型：迟到早退"));
    }

    @Test
    public void addsAClockAndFinishesFromTheOrderList() {
        OrderBean order = placeOrder(4);
        // Tab 1 lists orders that are in service, where this order appears after four advances.
        OrderListFragment serving = tab(1);
        serving.onRefresh();
        waitFor(() -> serving.orderAdapter.dataList.size() > 0 && serving.orderAdapter.dataList.get(0).getId().equals(order.getId()));
        click(row(serving.srvOrder, "头部舒压").findViewById(R.id.btn_plus_clock));
        // The add-clock popup lists the massagist's items and opens after its data arrives.
        waitFor(() -> serving.massagistPopup != null && serving.massagistPopup.isShowing());
        click(row(serving.massagistView.findViewById(R.id.srv_item), "头部舒压").findViewById(R.id.btn_plus_clock));
        // The pay-type view is used straight after the item click, with no check that its popup is
        // showing.
        click(serving.payTypeView.findViewById(R.id.ll_balance));
        click(serving.payTypeView.findViewById(R.id.btn_pay));
        waitFor(() -> "加钟成功".equals(toast()));
        assertEquals("60", order(order.getId()).getDuration());

        // Adding a clock reloads the list, so the finish click waits for the reload to end instead
        // of clicking a row that is about to be replaced.
        waitFor(() -> serving.frLoading.getVisibility() == View.GONE);
        click(row(serving.srvOrder, "头部舒压").findViewById(R.id.btn_finish));
        confirmDialog();
        waitFor(() -> "订单已结束".equals(toast()));
        assertEquals("3", order(order.getId()).getStatus());
        // A finished order leaves the in-progress tab, either emptying it or dropping from its top
        // row.
        waitFor(() -> serving.orderAdapter.dataList.isEmpty() || !serving.orderAdapter.dataList.get(0).getId().equals(order.getId()));
    }
}
