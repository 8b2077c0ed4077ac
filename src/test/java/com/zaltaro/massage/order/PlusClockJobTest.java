/*
 * Checks that the add-clock button on each serving order opens the massagist popup for that
 * order's own massagist. The test places two orders for one account and moves the second forward
 * on the test server. It then opens the order tab's second page and waits for both rows. It taps
 * each row's add-clock button in turn and reads the name in the shared popup view.
 */
package com.zaltaro.massage.order;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.OrderBean;
import com.zaltaro.massage.common.adapter.CommonFragmentAdapter;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.order.fragment.OrderListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.zaltaro.massage.order.OrderBookingJobTest.row;
import static com.zaltaro.massage.order.OrderFollowJobTest.placeOrder;
import static com.zaltaro.massage.order.OrderFollowJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Add a clock to orders of two massagists (its own server: the follow-up tests spend the test account's balance). */
public class PlusClockJobTest extends AppTest {

    @Test
    public void eachServingOrderAddsAClockWithItsOwnMassagist() {
        protocolAccepted();
        login(OrderFollowJobTest.MOBILE);
        placeOrder(4); // 芳芳的头部舒压
        // The second order is placed with explicit arguments and kept, because its id is needed to
        // move it forward.
        OrderBean other = placeOrder("1", "2", "Money"); // 静静的足底按摩
        // Four advance steps on the server; the wait below expects both orders in the list of tab
        // index 1 after this.
        for (int i = 0; i < 4; i++) {
            server.advanceOrder(other.getId());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_order));
        click(main.orderFragment.stbOrder.tabStrip.getChildAt(1));
        OrderListFragment serving = (OrderListFragment) ((CommonFragmentAdapter) main.orderFragment.vpOrder.getAdapter()).fragments.get(1);
        // The adapter is created asynchronously, so it is null-checked before its rows are
        // counted; exactly two rows are expected.
        waitFor(() -> serving.orderAdapter != null && serving.orderAdapter.dataList.size() == 2);

        click(row(serving.srvOrder, "头部舒压").findViewById(R.id.btn_plus_clock));
        waitFor(() -> serving.massagistPopup != null && serving.massagistPopup.isShowing());
        assertEquals("芳芳", text(serving.massagistView.findViewById(R.id.tv_massagist_name)));
        click(serving.massagistView); // 点空白处关闭

        click(row(serving.srvOrder, "足底按摩").findViewById(R.id.btn_plus_clock));
        // The null check is dropped because the popup already exists from the first tap. The name
        // must change as well, since the same popup view is reused and would still read the first
        // massagist until it is refilled.
        waitFor(() -> serving.massagistPopup.isShowing() && text(serving.massagistView.findViewById(R.id.tv_massagist_name)).equals("静静"));
        assertNotNull(row(serving.massagistView.findViewById(R.id.srv_item), "足底按摩"));
    }
}
