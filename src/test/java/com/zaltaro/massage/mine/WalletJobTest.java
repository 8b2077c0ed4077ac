/*
 * Drives the wallet screens under Robolectric, reaching the recharge screen through the mine tab's
 * balance entry on the main screen. The first two tests recharge with Alipay and WeChat, and each
 * ends in a failed payment that leaves the balance untouched. The last test binds an Alipay
 * account, withdraws part of the balance, and checks that the amount is frozen. Each test logs in
 * with its own account and builds MainActivity before moving on. Each result is checked on the
 * screen and again on the server, which is read back through the app's own ApiClient and
 * ApiService.
 */
package com.zaltaro.massage.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.mine.activity.RechargeActivity;
import com.zaltaro.massage.mine.activity.WithdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.net.ApiClient;
import app.net.ApiService;

import static com.zaltaro.massage.mine.AddressJobTest.views;
import static com.zaltaro.massage.mine.MineJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Balance and recharge, withdraw to Alipay. */
public class WalletJobTest extends AppTest {

    /**
     * Opens the recharge screen through the mine tab. The wait until the amount list holds three
     * entries means the options have loaded, so a test can click one by index.
     */
    private RechargeActivity recharge(MainActivity main) {
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.ll_balance));
        RechargeActivity recharge = next(main, RechargeActivity.class);
        waitFor(() -> recharge.amountAdapter.dataList.size() == 3);
        return recharge;
    }

    /**
     * Reads the logged-in user's details synchronously through the app's network layer, so
     * balances are checked where they are stored rather than on a screen.
     */
    private static UserInfoBean onServer() throws Exception {
        return ApiClient.createService(ApiService.class).getUserDetails().execute().body().getData();
    }

    @Test
    public void rechargeThroughAlipayEndsUnpaidAndTheBalanceStays() throws Exception {
        login("13800000040");
        protocolAccepted();
        RechargeActivity recharge = recharge(Robolectric.buildActivity(MainActivity.class).setup().get());
        // A fresh account shows a balance of 0 on the screen.
        assertEquals("0", recharge.tvBalance.getText().toString());

        // Recharging before an amount is chosen only raises a toast and opens no popup.
        click(recharge.btnRecharge);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        // Picks the second amount option, which the payment popup then shows as 300.
        click(views(recharge.srvAmount, R.id.ll_amount).get(1));
        click(recharge.btnRecharge);
        assertTrue(recharge.popupWindow.isShowing());
        assertEquals("300", ((android.widget.TextView) recharge.popupView.findViewById(R.id.tv_amount)).getText().toString());
        click(recharge.popupView.findViewById(R.id.ll_alipay));
        click(recharge.popupView.findViewById(R.id.btn_pay));
        // The Alipay payment cannot complete here, so the wait ends on the failure toast.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // After the failure the screen stays open, and the server keeps a total of 0.00, which the
        // screen showed as 0.
        assertFalse(recharge.isFinishing());
        assertEquals("0.00", onServer().getTotalMoney());
        Map<String, String> status = new HashMap<>();
        // orderSn is the order number the recharge screen kept from this attempt, and the server
        // still reports that order as unpaid.
        status.put("orderSn", recharge.orderSn);
        assertEquals("订单未支付", ApiClient.createService(ApiService.class).getOrderPayStatus(status).execute().body().getMsg());
    }

    @Test
    public void aWechatRechargeWithoutWechatInstalledFailsThroughThePayEvent() throws Exception {
        login("13800000041");
        protocolAccepted();
        RechargeActivity recharge = recharge(Robolectric.buildActivity(MainActivity.class).setup().get());
        click(views(recharge.srvAmount, R.id.ll_amount).get(0));
        click(recharge.btnRecharge);
        // No method row is clicked, so the popup's preselected method is used. Per the test name
        // that is WeChat, which fails without the app installed.
        click(recharge.popupView.findViewById(R.id.btn_pay));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.00", onServer().getTotalMoney());
    }

    @Test
    public void withdrawalToABoundAlipayAccountFreezesTheAmount() throws Exception {
        // This account starts with a withdrawable amount shown as 1000.
        login("13800000000");
        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RechargeActivity recharge = recharge(main);
        click(recharge.btnWithdraw);
        WithdrawActivity withdraw = next(recharge, WithdrawActivity.class);
        // The test waits for llUnbind to become visible before it reads the amount and clicks
        // btn_bind.
        waitFor(() -> withdraw.llUnbind.getVisibility() == View.VISIBLE);
        assertEquals("1000", withdraw.tvWithdrawAmount.getText().toString());

        click(withdraw.findViewById(R.id.btn_bind));
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.edt_account)).setText("test@alipay.example");
        ((EditText) bind.findViewById(R.id.edt_name)).setText("测试用户");
        // Confirming sends the account and name typed into the bind dialog, and the success toast
        // marks the end of that request.
        click(bind.findViewById(R.id.btn_confirm));
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, withdraw.btnSubmitApply.getVisibility());

        // Withdraws 200 of the 1000, so the server should report 800.00 left and 200.00 frozen.
        withdraw.edtAmount.setText("200");
        click(withdraw.btnSubmitApply);
        // The bind dialog may still be the latest one, so the result dialog is told apart by
        // identity and by having a tv_content view.
        waitFor(() -> ShadowDialog.getLatestDialog() != bind && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("退款申请已提交，请耐心等待审核", ((android.widget.TextView) done.findViewById(R.id.tv_content)).getText().toString());
        click(done.findViewById(R.id.btn_confirm));
        // Confirming the result dialog closes the withdrawal screen.
        assertTrue(withdraw.isFinishing());

        UserInfoBean user = onServer();
        assertEquals("800.00", user.getTotalMoney());
        assertEquals("200.00", user.getFreezeMoney());
        // The mine fragment's balance updates to 800 on the MainActivity built at the start,
        // without building it again.
        waitFor(() -> main.mineFragment.tvBalance.getText().toString().equals("800"));
    }
}
