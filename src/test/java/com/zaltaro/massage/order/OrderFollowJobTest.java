package com.zaltaro.massage.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.AddressBean;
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

import org.junit.Before;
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
import app.util.AppUtils;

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

/** J24 my orders, J25 detail and progress, J26 cancel, J27 virtual number, J28 reminder, J29 finish, J30 add a clock,
 *  J31 comment, J32 delete, J33 buy again, J34 complain. */
public class OrderFollowJobTest extends AppTest {
    // 有余额的测试账号；订单都是技师 2（免路费）的头部舒压 58 元、30 分钟
    static final String MOBILE = "13800000000";

    MainActivity main;

    @Before
    public void loggedIn() {
        protocolAccepted();
        login(MOBILE);
        ShadowToast.reset();
    }

    /** 用余额下一单，如确认订单界面所做，再由技师端推进 steps 步 */
    static OrderBean placeOrder(int steps) {
        try {
            ApiService api = ApiClient.createService(ApiService.class);
            List<AddressBean> addresses = api.getKdUserAddrList().execute().body().getData();
            if (addresses.isEmpty()) {
                addAddress("张三", "深圳市福田区福华路1号", "22.62", "114.04");
                addresses = api.getKdUserAddrList().execute().body().getData();
            }
            Map<String, String> param = new HashMap<>();
            param.put("techId", "2");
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
            param.put("itemId", "5");
            param.put("addrId", addresses.get(0).getId());
            param.put("travelType", "2");
            param.put("payType", "Money");
            assertEquals("0", api.addKdOrder(param).execute().body().getCode());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        OrderBean order = orders().get(0);
        for (int i = 0; i < steps; i++) {
            server.advanceOrder(order.getId());
        }
        return order;
    }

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
        click(main.orderFragment.stbOrder.tabStrip.getChildAt(i));
        OrderListFragment list = (OrderListFragment) ((CommonFragmentAdapter) main.orderFragment.vpOrder.getAdapter()).fragments.get(i);
        waitFor(() -> list.orderAdapter != null && list.frLoading.getVisibility() == View.GONE);
        return list;
    }

    /** 从订单页“全部”里点最新的订单进入详情 */
    OrderDetailActivity openDetail(OrderBean order) {
        OrderListFragment all = tab(0);
        all.onRefresh();
        waitFor(() -> all.orderAdapter.a.size() > 0 && all.orderAdapter.a.get(0).getId().equals(order.getId()));
        tap(all.srvOrder, "头部舒压");
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        shadowOf(detail.getMainLooper()).idle();
        return detail;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_confirm));
    }

    @Test
    public void ordersAreListedByStatusInTheOrderTabs() {
        OrderBean waiting = placeOrder(0);
        OrderBean serving = placeOrder(4);
        OrderBean done = placeOrder(5);
        String[] titles = {"全部", "进行中", "待接单", "已完成", "已取消"};
        String[] statuses = {null, "2", "1", "3", "4"};
        OrderBean[] newest = {done, serving, waiting, done, null};
        String[] labels = {"服务完成", "服务中", "待技师接单", "服务完成", null};

        for (int i = 0; i < titles.length; i++) {
            OrderListFragment list = tab(i);
            assertEquals(titles[i], text(main.orderFragment.stbOrder.tabStrip.getChildAt(i)));
            for (OrderBean o : list.orderAdapter.a) {
                assertTrue(statuses[i] == null || statuses[i].equals(o.getStatus()));
            }
            if (newest[i] != null) {
                assertEquals(newest[i].getId(), list.orderAdapter.a.get(0).getId());
                assertTrue(contains(row(list.srvOrder, "头部舒压"), labels[i]));
            }
        }
        View doneRow = row(tab(3).srvOrder, "头部舒压");
        assertEquals(View.VISIBLE, doneRow.findViewById(R.id.btn_comment).getVisibility());
        assertEquals(View.GONE, doneRow.findViewById(R.id.btn_cancel).getVisibility());
    }
}
