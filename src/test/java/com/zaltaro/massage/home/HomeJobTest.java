/*
 * Covers the home page, the full service item list, item detail, an item's comments and the audit
 * switch that hides comments, all against the stub server. Each test starts MainActivity after the
 * protocol is accepted, waits through waitFor until network data has reached the screen, taps with
 * click, and follows each started activity with next. row forces a tall layout so that a
 * RecyclerView creates a view for every row before one is searched for. commentAfterService builds
 * server state through the API as a logged-in user, then deletes the stored user so the screens
 * that follow run logged out.
 */
package com.zaltaro.massage.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.AddressBean;
import com.zaltaro.massage.bean.BannerBean;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.LoginEvent;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.main.activity.AllCommentActivity;
import com.zaltaro.massage.main.activity.ItemDetailActivity;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.main.activity.ServiceItemActivity;
import com.zaltaro.massage.main.fragment.HomeFragment;
import com.zaltaro.massage.order.activity.OrderConfirmActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiClient;
import app.net.ApiService;
import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audit-mode config, home page, all service items, item detail, all comments of an item. */
public class HomeJobTest extends AppTest {

    @Before
    public void auditConfigNotLoaded() {
        // Resetting to empty makes openMain wait until this test's own run has loaded the audit
        // config, not one left over from an earlier test.
        AppUtils.saveAppVersion = ""; // static state that would outlive the test's application
    }

    private MainActivity openMain() {
        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is read straight after setup; its adapter and banner fill in later, which
        // is why the wait follows.
        HomeFragment home = main.homeFragment;
        // 首页数据与审核配置（决定是否显示评论）都已返回
        waitFor(() -> home.adapter.dataList.size() > 0 && home.banner.getDatas() != null && !AppUtils.saveAppVersion.isEmpty());
        return main;
    }

    /** The list laid out tall enough to show every row; the row whose text view shows the text. */
    private static View row(RecyclerView list, int textId, String text) {
        // A RecyclerView only has child views for rows that fit, so an exact 20000-pixel height
        // lets every row of these short lists be laid out and searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            // The first matching row wins; if none matches, an AssertionError names the missing
            // text.
            if (view != null && view.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    private static List<String> itemNames(List<ItemBean> items) {
        List<String> names = new ArrayList<>();
        for (ItemBean item : items) {
            names.add(item.getItemName());
        }
        return names;
    }

    private static List<String> bannerTitles(List<?> banners) {
        List<String> titles = new ArrayList<>();
        for (Object banner : banners) {
            // Every banner entry is cast to BannerBean, so any other type fails with
            // ClassCastException.
            titles.add(((BannerBean) banner).getTitle());
        }
        return titles;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes intents off the recorded queue in order. A wrong screen
        // fails here with both class names before anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private ItemDetailActivity openItemDetail(String itemName) {
        MainActivity main = openMain();
        // The tap goes to the row's ll_root, the view that opens the item's detail.
        click(row(main.homeFragment.srvItem, R.id.tv_item_name, itemName).findViewById(R.id.ll_root));
        return next(main, ItemDetailActivity.class);
    }

    /** 用户 13800000000 用余额下单、服务完成后评价（代替技师端推进订单） */
    private static void commentAfterService(String techId, String itemId, String content) throws IOException {
        login("13800000000");
        ApiService api = ApiClient.createService(ApiService.class);
        Map<String, String> p = new HashMap<>();
        p.put("name", "张三");
        p.put("mobile", "13800000000");
        p.put("addr", "深圳市福田区福华路1号");
        p.put("houseNum", "1栋101");
        p.put("lat", "22.543099");
        p.put("lon", "114.057868");
        api.addKdUserAddr(p).execute();
        // The last address in the list is taken as the one added just above.
        List<AddressBean> addresses = api.getKdUserAddrList().execute().body().getData();
        p.clear();
        p.put("orderType", "1");
        p.put("techId", techId);
        p.put("itemId", itemId);
        p.put("addrId", addresses.get(addresses.size() - 1).getId());
        p.put("count", "1");
        // The booking date is the day after the test runs, with a fixed time of day.
        p.put("kdDay", LocalDate.now().plusDays(1).toString());
        p.put("kdTime", "10:00");
        p.put("travelType", "1");
        p.put("payType", "Money");
        // A result code of "0" is required here; any other code fails the test before the order is
        // looked up.
        assertEquals("0", api.addKdOrder(p).execute().body().getCode());
        p.clear();
        p.put("pageNum", "1");
        p.put("pageSize", "10");
        p.put("orderStatus", "1"); // 已付款、待接单：刚下的这一单
        String orderId = api.getUserKdOrderList(p).execute().body().getData().get(0).getId();
        // Five calls to the stub server's hook move the order on before the comment is sent; the
        // result code checked after addKdMoments shows whether the server accepted it.
        for (int i = 0; i < 5; i++) {
            server.advanceOrder(orderId);
        }
        p.clear();
        p.put("orderId", orderId);
        p.put("content", content);
        p.put("userScore", "50");
        p.put("techScore", "50");
        p.put("serveScore", "50");
        p.put("anony", "0");
        assertEquals("0", api.addKdMoments(p).execute().body().getCode());
        // Only the locally stored user is removed, so the app is logged out again; the order and
        // the comment stay on the server.
        DataSupport.deleteAll(UserInfoBean.class);
    }

    @Test
    public void homeShowsBannersAndRecommendedItemsAndHidesTheLoginBannerOnceLoggedIn() {
        MainActivity main = openMain();
        HomeFragment home = main.homeFragment;
        assertEquals(List.of("中式推拿", "足底按摩", "精油SPA"), itemNames(home.adapter.dataList));
        assertEquals(List.of("上门按摩 到家服务", "登录领红包"), bannerTitles(home.banner.getDatas()));

        login("13800000004"); // 登录成功后 LoginActivity 发出 LoginEvent
        LoginEvent event = new LoginEvent();
        event.setLogin(true);
        // The event is posted by hand because login() bypasses LoginActivity. The assertion
        // follows with no looper run, so the banner list must change during post itself.
        EventBus.getDefault().post(event);
        assertEquals(List.of("上门按摩 到家服务"), bannerTitles(home.banner.getDatas()));
    }

    @Test
    public void allServiceItemsAreListedAndARowOpensItsDetail() {
        MainActivity main = openMain();
        // The service-items entry is found inside the home list, not in the activity layout.
        click(main.homeFragment.srvItem.findViewById(R.id.iv_service_item));
        ServiceItemActivity items = next(main, ServiceItemActivity.class);
        // The list comes over the network, so the test waits until it has rows before reading
        // names.
        waitFor(() -> items.adapter.dataList.size() > 0);
        assertEquals(List.of("中式推拿", "足底按摩", "精油SPA", "肩颈调理", "头部舒压"), itemNames(items.adapter.dataList));

        click(row(items.srvItem, R.id.tv_item_name, "头部舒压").findViewById(R.id.ll_root));
        ItemDetailActivity detail = next(items, ItemDetailActivity.class);
        assertEquals("头部舒压", detail.tvItemName.getText().toString());
    }

    @Test
    public void itemDetailShowsTheItemItsCommentsAndOrderNotes() throws IOException {
        // A comment is posted first so the detail screen opened afterwards has one to count and
        // show.
        commentAfterService("1", "1", "手法很专业，推荐");
        ItemDetailActivity detail = openItemDetail("中式推拿");
        // Comments and order notes are filled in separately, so the test waits for both before
        // asserting.
        waitFor(() -> detail.commentAdapter.dataList.size() > 0 && detail.tvOrderNotes.getText().length() > 0);

        assertEquals("198.00", detail.tvPrice.getText().toString());
        assertEquals(4, detail.llProgress.getChildCount());
        assertEquals("俯卧", detail.tvPosture.getText().toString());
        assertEquals("(1)", detail.tvCommentCount.getText().toString());
        assertEquals("手法很专业，推荐", detail.commentAdapter.dataList.get(0).getContent());
        // Order notes are checked as numbered lines joined by newlines, and only their start is
        // compared.
        assertTrue(detail.tvOrderNotes.getText().toString().startsWith("1.请至少提前30分钟预约\n2."));
    }

    @Test
    public void allCommentsOfAnItemAndBookingTheMassagistNamedInOne() throws IOException {
        commentAfterService("3", "2", "足底按摩很舒服");
        ItemDetailActivity detail = openItemDetail("足底按摩");
        click(detail.llAllComments);
        AllCommentActivity comments = next(detail, AllCommentActivity.class);
        waitFor(() -> comments.commentAdapter.dataList.size() > 0);

        // The row is found by the text of the comment posted above, so the assertion on its
        // technician line reads that comment.
        View comment = row(comments.srvComment, R.id.tv_comment_content, "足底按摩很舒服");
        assertEquals("服务技师：阿伟", ((TextView) comment.findViewById(R.id.tv_massagist)).getText().toString());
        // Tapping the technician area of a comment books that same item with that technician, as
        // the order confirm screen shows.
        click(comment.findViewById(R.id.ll_select_massagist));
        OrderConfirmActivity confirm = next(comments, OrderConfirmActivity.class);
        assertEquals("足底按摩", confirm.tvItemName.getText().toString());
        assertTrue(confirm.tvMassagist.getText().toString().contains("阿伟"));
    }

    @Test
    public void anAuditConfigNamingThisVersionHidesTheComments() {
        // putConfig returns the previous value, which the finally block puts back so later tests
        // see the normal config.
        String normal = server.putConfig("user_android_audit", "35"); // 审核中的版本即本版本
        try {
            ItemDetailActivity detail = openItemDetail("精油SPA");
            // Both the comment section and the user comment block are hidden, not just emptied.
            assertEquals(View.GONE, detail.llComment.getVisibility());
            assertEquals(View.GONE, detail.rlUserComment.getVisibility());
        } finally {
            server.putConfig("user_android_audit", normal);
        }
    }
}
