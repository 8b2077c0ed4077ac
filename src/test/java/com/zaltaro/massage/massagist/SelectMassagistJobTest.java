/*
 * Follows booking from the home item list. Tapping book on one item opens SelectMassagistActivity,
 * which lists only massagists offering that item, nearest first. Choosing one starts order
 * confirmation with the massagist and the item as extras. Location fields in AppUtils are cleared
 * first so that no location cached by another test is reused.
 */
package com.zaltaro.massage.massagist;

import android.content.Intent;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.main.fragment.HomeFragment;
import com.zaltaro.massage.massagist.activity.SelectMassagistActivity;
import com.zaltaro.massage.order.activity.OrderConfirmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import app.util.AppUtils;

import static com.zaltaro.massage.massagist.MassagistJobTest.rowView;
import static com.zaltaro.massage.massagist.MassagistJobTest.shownNames;
import static com.zaltaro.massage.massagist.MassagistJobTest.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choose a massagist for an item. */
public class SelectMassagistJobTest extends AppTest {

    @Test
    public void booksAnItemFromHomeWithOneOfItsMassagists() {
        AppUtils.searchAddress = null;
        AppUtils.currentLat = null;
        AppUtils.currentLon = null;
        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = main.homeFragment;
        // Home items load asynchronously, so the wait is for the item name to appear.
        waitFor(() -> shownTexts(home.srvItem, R.id.tv_item_name).contains("足底按摩"));
        // indexOf counts only rows that have an item name and the banner header has none, so
        // adding one turns the index into a child position.
        int row = shownTexts(home.srvItem, R.id.tv_item_name).indexOf("足底按摩") + 1; // 横幅头之后
        click(rowView(home.srvItem, row, R.id.btn_book));

        SelectMassagistActivity select = Robolectric.buildActivity(SelectMassagistActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> !shownNames(select.srvMassagist).isEmpty());
        // 会做足底按摩的技师，由近及远
        assertEquals(List.of("静静", "阿伟", "小刘", "敏敏"), shownNames(select.srvMassagist));

        // The second row, with the list nearest first, is the massagist checked in the extras
        // below.
        click(rowView(select.srvMassagist, 1, R.id.ll_root));
        Intent confirm = shadowOf(select).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("张伟", confirm.<MassagistBean>getParcelableExtra("massagist").getName());
        assertEquals("足底按摩", confirm.<ItemBean>getParcelableExtra("item").getItemName());
    }
}
