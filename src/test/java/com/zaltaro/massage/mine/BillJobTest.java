/*
 * Creates a withdrawal of 150 through the API as the logged-in account. It then walks Mine,
 * balance and bill screens and checks that the spending tab lists that one entry with its total.
 * The recharge tab must show nothing. Both tabs are read from the fragment manager by index, so
 * the manager's order must match the pager's.
 */
package com.zaltaro.massage.mine;

import android.view.View;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.mine.activity.BillActivity;
import com.zaltaro.massage.mine.activity.RechargeActivity;
import com.zaltaro.massage.mine.fragment.ConsumeBillFragment;
import com.zaltaro.massage.mine.fragment.RechargeBillFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import app.net.ApiClient;
import app.net.ApiService;

import static com.zaltaro.massage.mine.MineJobTest.next;
import static com.zaltaro.massage.mine.MineJobTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Bills by month. */
public class BillJobTest extends AppTest {

    @Test
    public void thisMonthsSpendingListsAWithdrawalAndItsTotal() throws Exception {
        login("13800000000");
        ApiService api = ApiClient.createService(ApiService.class);
        Map<String, String> account = new HashMap<>();
        account.put("remitAccounts", "test@alipay.example");
        account.put("trueName", "测试用户");
        // A remit account is configured before submitRemit, and the withdrawal request itself
        // carries only the amount.
        api.setRemitConfig(account).execute();
        Map<String, String> money = new HashMap<>();
        money.put("money", "150");
        api.submitRemit(money).execute();

        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.ll_balance));
        RechargeActivity recharge = next(main, RechargeActivity.class);
        click(recharge.btnBill);
        BillActivity bills = next(recharge, BillActivity.class);

        // Index 0 of the fragment manager is taken as the spending tab; the cast fails if that
        // order changes.
        ConsumeBillFragment spending = (ConsumeBillFragment) bills.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> spending.adapter.dataList.size() == 1);
        // The single 150 withdrawal must give a spending total reading "消费合计：¥150" and a row
        // showing "-150".
        waitFor(() -> spending.tvBillAmount.getText().toString().equals("消费合计：¥150"));
        assertTrue(shows(bills, "提现"));
        assertTrue(shows(bills, "-150"));

        // Switching the pager to page 1 brings up the recharge tab, which with no recharges shows
        // its empty view over an empty list.
        bills.vpBill.setCurrentItem(1);
        RechargeBillFragment recharges = (RechargeBillFragment) bills.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> recharges.llEmpty.getVisibility() == View.VISIBLE);
        assertEquals(0, recharges.adapter.dataList.size());
    }
}
