/*
 * Tests the service-location flow opened from the massagist tab's location label.
 * ServiceAddrActivity lists the logged-in user's saved addresses, offers keyword search and the
 * current location, and returns the choice as an activity result. The tab applies that result to
 * its label and to the distance order of its list. City picking goes through SelectCityActivity,
 * with hot cities, letter headers, a touchable letter index and pinyin search. Each activity is
 * built separately, so its result is handed back with receiveResult.
 */
package com.zaltaro.massage.massagist;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.massagist.activity.SelectCityActivity;
import com.zaltaro.massage.massagist.activity.ServiceAddrActivity;
import com.zaltaro.massage.massagist.fragment.MassagistFragment;
import com.zaltaro.massage.view.liv.LetterIndexView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;

import app.net.ApiClient;
import app.net.ApiService;
import app.util.AppUtils;

import static com.zaltaro.massage.massagist.MassagistJobTest.locatedAt;
import static com.zaltaro.massage.massagist.MassagistJobTest.shownNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose the service location, pick a city. */
public class ServiceAddrJobTest extends AppTest {
    /**
     * Base coordinates; offsets from them put the device near one massagist or another.
     */
    private static final double LAT = 22.618681, LON = 114.041422;

    @Before
    public void freshAppState() {
        AppUtils.searchAddress = null;
        AppUtils.currentLat = null;
        AppUtils.currentLon = null;
        AppUtils.cityList = null;
        AppUtils.saveAppVersion = "";
    }

    /** A saved address of the logged in user, added as the address screen does. */
    private static void savedAddress(String addr, String houseNum, double lat, double lon) {
        // Coordinates are sent as strings, built by appending them to an empty string.
        Map<String, String> param = new HashMap<>();
        param.put("name", "张三");
        param.put("mobile", "13800000015");
        param.put("addr", addr);
        param.put("houseNum", houseNum);
        param.put("lat", lat + "");
        param.put("lon", lon + "");
        try {
            // Runs synchronously with execute so the address exists before the tab loads; an IO
            // failure fails the test.
            ApiClient.createService(ApiService.class).addKdUserAddr(param).execute();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the fix before MainActivity is built, so the first load is already ordered by distance
     * from it.
     */
    private MassagistFragment massagistTab() {
        protocolAccepted();
        locatedAt(LAT - 0.025, LON + 0.022); // 赵敏 在附近
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !AppUtils.saveAppVersion.isEmpty());
        click(main.findViewById(R.id.ll_massagist));
        MassagistFragment tab = main.massagistFragment;
        // Returns only once all six massagists are shown.
        waitFor(() -> shownNames(tab.srvMassagist).size() == 6);
        return tab;
    }

    private ServiceAddrActivity openServiceAddr(MassagistFragment tab) {
        // The label click starts the address screen, which is built from that Intent so its result
        // can be routed back.
        click(tab.tvLocation);
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(ServiceAddrActivity.class, intent).setup().get();
    }

    @Test
    public void choosesASavedAddressAndTheListIsNearIt() {
        login("13800000015");
        savedAddress("广东省深圳市龙华区民治大道-星河传奇", "3栋101", LAT + 0.012, LON - 0.010); // 张伟 在附近
        MassagistFragment tab = massagistTab();
        assertEquals("敏敏", shownNames(tab.srvMassagist).get(0));
        ServiceAddrActivity addr = openServiceAddr(tab);
        // Saved addresses are inflated into a plain container with one child each, and one is
        // expected here.
        waitFor(() -> addr.addressListContainer.getChildCount() == 1);
        View saved = addr.addressListContainer.getChildAt(0);
        // The door line joins the part after the dash with the house number, giving 星河传奇3栋101; the
        // address line keeps the part before the dash.
        assertEquals("星河传奇3栋101", ((TextView) saved.findViewById(R.id.tv_door_num)).getText().toString());
        assertEquals("广东省深圳市龙华区民治大道", ((TextView) saved.findViewById(R.id.tv_address)).getText().toString());

        // 关键字搜索：这里的 Geocoder 找不到地名，检索替身就什么也找不到
        click(addr.edtKey);
        addr.edtKey.setText("酒店");
        click(addr.tvSearch);
        // A search with no results shows the tip and hides the result list.
        assertEquals(View.VISIBLE, addr.llTip.getVisibility());
        assertEquals(View.GONE, addr.srvSearchAddress.getVisibility());
        click(addr.findViewById(R.id.iv_back)); // 关闭搜索

        // Choosing the saved address finishes the screen with a result, which is passed to the tab
        // by hand.
        click(saved.findViewById(R.id.ll_root));
        assertTrue(addr.isFinishing());
        shadowOf(tab.getActivity()).receiveResult(addr.getIntent(), shadowOf(addr).getResultCode(), shadowOf(addr).getResultIntent());
        // The tab labels itself with the door line and re-sorts around the saved coordinates,
        // which lie near another massagist.
        assertEquals("星河传奇3栋101", tab.tvLocation.getText().toString());
        waitFor(() -> shownNames(tab.srvMassagist).get(0).equals("阿伟"));

        // 再回到当前位置
        ServiceAddrActivity again = openServiceAddr(tab);
        // Waits until the current address has replaced the locating placeholder.
        waitFor(() -> !again.tvCurrentAddress.getText().toString().equals("定位中..."));
        click(again.findViewById(R.id.ll_current_address));
        shadowOf(tab.getActivity()).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        // Choosing the current location puts the first neighbour back on top.
        waitFor(() -> shownNames(tab.srvMassagist).get(0).equals("敏敏"));
    }

    @Test
    public void picksACityByHotCityLetterAndSearch() {
        ServiceAddrActivity addr = openServiceAddr(massagistTab());
        click(addr.tvCity);
        Intent intent = shadowOf(addr).getNextStartedActivity();
        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        // City data loads asynchronously, and the adapter is set once it arrives.
        waitFor(() -> city.cityAdapter != null);

        List<String> hot = new ArrayList<>();
        for (int i = 0; i < city.hotCityLayout.getChildCount(); i++) {
            hot.add(((TextView) city.hotCityLayout.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("北京", "广州", "上海", "深圳"), hot);
        // Only rows that start a letter section show their header.
        assertEquals(List.of("B", "D", "G", "H", "S"), letterHeaders(city));

        touchLetter(city.ldLetter, "H");
        assertEquals("H", city.tvDialog.getText().toString());
        // Touching H shows the letter in the dialog and selects the first city under H, at data
        // index 3; adding one for the list header gives row 4.
        assertEquals(3 + 1, selectedRow(city)); // 惠州，列表头之后
        city.edtKey.setText("guang");
        // Pinyin input selects the matching city, at data index 2, which is row 3.
        assertEquals(2 + 1, selectedRow(city)); // 广州

        // Tapping the second hot city finishes with that city as the result, and the address
        // screen shows it.
        click(city.hotCityLayout.getChildAt(1));
        assertTrue(city.isFinishing());
        shadowOf(addr).receiveResult(intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("广州", addr.tvCity.getText().toString());
    }

    /** The row the city list is set to, after the layout pass that moves it there. */
    private static int selectedRow(SelectCityActivity city) {
        ListView list = city.lvCountry;
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getSelectedItemPosition();
    }

    /** The letters heading the sections of the city list, top down. */
    private static List<String> letterHeaders(SelectCityActivity city) {
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < city.cityAdapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position, so every
            // header is checked without scrolling.
            TextView letter = city.cityAdapter.getView(i, null, city.lvCountry).findViewById(R.id.tv_letter);
            if (letter.getVisibility() == View.VISIBLE) {
                letters.add(letter.getText().toString());
            }
        }
        return letters;
    }

    private static void touchLetter(LetterIndexView index, String letter) {
        int i = java.util.Arrays.asList(LetterIndexView.LETTERS).indexOf(letter);
        // The letters share the view's height equally, and the touch aims at the middle of the
        // letter's band: a letter at index 7 of 27 on a 540-pixel view gives (7 + 0.5) × 540 / 27
        // = 150.
        float y = (i + 0.5f) * index.getHeight() / LetterIndexView.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at the horizontal centre is all that is sent; the checks after it
        // show that this is enough for the selection.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, y, 0));
    }
}
