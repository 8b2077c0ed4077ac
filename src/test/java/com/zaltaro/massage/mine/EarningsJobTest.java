/*
 * Covers the invite, invited list, distribution, agent, agent application and platform earnings
 * screens reached from the Mine tab. Invited sign-ups are made through the API, as another phone
 * would make them, using the code of the logged-in user. The agent and platform tests share one
 * store order placed by storeOrderUsed(), which a static flag limits to one placement per class
 * load. Each screen is then opened through the UI and its rows and totals are compared with fixed
 * expected values.
 */
package com.zaltaro.massage.mine;

import android.app.Dialog;
import android.widget.TextView;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.agent.activity.AgentActivity;
import com.zaltaro.massage.distribution.activity.DistributionActivity;
import com.zaltaro.massage.distribution.activity.DistributionInviteStatisticsActivity;
import com.zaltaro.massage.main.activity.ApplyAgentActivity;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.mine.activity.InviteActivity;
import com.zaltaro.massage.mine.activity.InviteListActivity;
import com.zaltaro.massage.platform.activity.PlatformEarningsStatisticsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.net.ApiClient;
import app.net.ApiService;

import static com.zaltaro.massage.mine.CollectJobTest.locatedInShenzhen;
import static com.zaltaro.massage.mine.MineJobTest.next;
import static com.zaltaro.massage.mine.MineJobTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Invite friends, invited people, distribution, agent centre, agent application, platform earnings. */
public class EarningsJobTest extends AppTest {
    /**
     * Set only once the shared store order has been written off. It stays true for the rest of the
     * run in this class loader, so later calls skip placing another order.
     */
    private static boolean storeOrderUsed;

    private MainActivity mineTab() {
        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_mine));
        return main;
    }

    /** Someone signs up with the invite code (on another phone). */
    private static void signUpInvitedBy(String mobile, String inviteCode) throws Exception {
        // Reuses one parameter map: sendCode gets the mobile and path, then the code the server
        // last sent to that mobile and the invite code are added for mobileLogin. The login
        // response is not checked.
        ApiService api = ApiClient.createService(ApiService.class);
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("path", "/mobileLogin");
        api.sendCode(param).execute();
        param.put("code", server.lastCode(mobile));
        param.put("inviteCode", inviteCode);
        api.mobileLogin(param).execute();
    }

    /** The test account (store 1's owner, agent of its district, platform) buys at its store with its balance and writes the order off. */
    private static void storeOrderUsed() throws Exception {
        // The early return lets the agent and platform tests, in either order, see one order
        // between them instead of two.
        if (storeOrderUsed) {
            return;
        }
        ApiService api = ApiClient.createService(ApiService.class);
        Map<String, String> order = new HashMap<>();
        order.put("shopId", "1");
        order.put("projectId", "1");
        order.put("payType", "Money");
        // Pays with the account balance at shop 1 for project 1. The returned order number is
        // needed for the write-off, which must answer code "0" before the flag is set.
        String orderSn = api.addKdShopOrder(order).execute().body().getData().getOrderSn();
        Map<String, String> writeOff = new HashMap<>();
        writeOff.put("orderSn", orderSn);
        assertEquals("0", api.writeOffShopOrder(writeOff).execute().body().getCode());
        storeOrderUsed = true;
    }

    @Test
    public void inviteShowsTheCodeAndHowManySignedUp() throws Exception {
        // login returns the user whose own invite code the new sign-up uses, so the invited count
        // becomes 1.
        String code = login("13800000050").getMyInviteCode();
        signUpInvitedBy("13800000051", code);

        MainActivity main = mineTab();
        click(main.findViewById(R.id.tv_invite));
        InviteActivity invite = next(main, InviteActivity.class);
        // The invite data arrives asynchronously; the QR image is awaited separately because it
        // may be set after the texts.
        waitFor(() -> invite.inviteBean != null);
        assertEquals("我的邀请码：" + code, invite.tvInviteCode.getText().toString());
        assertEquals("1", invite.tvInvitedCount.getText().toString());
        waitFor(() -> invite.ivQrCode.getDrawable() != null);
    }

    @Test
    public void invitedPeopleAreListed() throws Exception {
        String code = login("13800000053").getMyInviteCode();
        signUpInvitedBy("13800000054", code);

        MainActivity main = mineTab();
        click(main.findViewById(R.id.tv_invite));
        InviteActivity invite = next(main, InviteActivity.class);
        click(invite.findViewById(R.id.tv_invite_list));
        InviteListActivity list = next(invite, InviteListActivity.class);
        waitFor(() -> list.adapter.dataList.size() == 1);
        // The invited user's mobile appears masked, with the middle four digits replaced:
        // 13800000054 is listed as 138****0054.
        assertTrue(shows(list, "138****0054"));
    }

    @Test
    public void distributionCentreCountsTheInvitedUsersByDay() throws Exception {
        String code = login("13800000000").getMyInviteCode();
        signUpInvitedBy("13800000055", code);

        MainActivity main = mineTab();
        click(main.findViewById(R.id.ll_distribution_entrance));
        DistributionActivity centre = next(main, DistributionActivity.class);
        click(centre.findViewById(R.id.tv_invite_statistics));
        DistributionInviteStatisticsActivity invites = next(centre, DistributionInviteStatisticsActivity.class);
        waitFor(() -> invites.adapter.dataList.size() == 1);
        // The day's invite count only has to reach "1" by string comparison, and none of these
        // invitees has ordered.
        assertTrue(invites.adapter.dataList.get(0).getInviteNum().compareTo("1") >= 0);
        assertEquals("0", invites.adapter.dataList.get(0).getOrderNum());
    }

    @Test
    public void agentCentreShowsTheRebateOfAnOrderInItsDistrict() throws Exception {
        login("13800000000");
        storeOrderUsed();

        MainActivity main = mineTab();
        click(main.findViewById(R.id.ll_agent_entrance));
        AgentActivity agent = next(main, AgentActivity.class);
        // Exactly one rebate row is expected, from the shared store order of 128.00, and the
        // cumulative total must read ¥6.4.
        waitFor(() -> agent.earningsAdapter.dataList.size() == 1);
        assertEquals("累计收益：¥6.4", agent.tvTotalEarnings.getText().toString());
        assertTrue(shows(agent, "128.00"));
        assertTrue(shows(agent, "6.4"));
    }

    @Test
    public void platformEarningsShowTheShareOfAnOrder() throws Exception {
        login("13800000000");
        storeOrderUsed();

        MainActivity main = mineTab();
        click(main.findViewById(R.id.ll_platform_earnings_statistics));
        PlatformEarningsStatisticsActivity platform = next(main, PlatformEarningsStatisticsActivity.class);
        // The same shared order gives the platform a single row of 2.56 and a matching cumulative
        // total.
        waitFor(() -> platform.adapter.dataList.size() == 1);
        assertEquals("累计收益：¥2.56", platform.tvTotalEarnings.getText().toString());
        assertTrue(shows(platform, "2.56"));
    }

    @Test
    public void agentApplicationForTheLocatedDistrictIsSubmitted() {
        login("13800000056");
        // The location is set before the screen opens; a non-null district marks that the screen
        // has resolved it.
        locatedInShenzhen();
        MainActivity main = mineTab();
        // nothing in the app links here but an advert naming the class; it opens as that jump would
        ApplyAgentActivity.start(main);
        ApplyAgentActivity apply = next(main, ApplyAgentActivity.class);
        waitFor(() -> apply.district != null);
        assertEquals("13800000056", apply.edtMobile.getText().toString());
        // The region text doubles as the failure message, so a mismatch shows what was resolved.
        assertTrue(apply.tvRegion.getText().toString(), apply.tvRegion.getText().toString().startsWith("广东省深圳市"));

        // Submitting shows a dialog. The wait checks that it is showing and what its content says,
        // going through textOf so a dialog without that view reads as null instead of throwing.
        click(apply.btnApply);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "您的申请已提交，我们会尽快与您联系".equals(textOf(ShadowDialog.getLatestDialog(), R.id.tv_content)));
    }

    /**
     * Returns null when the dialog has no view with this id.
     */
    private static String textOf(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
