package com.zaltaro.massage.massagist;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

/** J15 choose the service location, J16 pick a city. */
public class ServiceAddrJobTest extends AppTest {
    private static final double LAT = 22.618681, LON = 114.041422;

    @Before
    public void freshAppState() {
        AppUtils.searchAddress = null;
        AppUtils.currentCityName = null;
        AppUtils.currentAddress = null;
        AppUtils.cityList = null;
        AppUtils.saveAppVersion = "";
    }

    /** A saved address of the logged in user, added as the address screen does. */
    private static void savedAddress(String addr, String houseNum, double lat, double lon) {
        Map<String, String> param = new HashMap<>();
        param.put("name", "张三");
        param.put("mobile", "13800000015");
        param.put("addr", addr);
        param.put("houseNum", houseNum);
        param.put("lat", lat + "");
        param.put("lon", lon + "");
        try {
            ApiClient.createService(ApiService.class).addKdUserAddr(param).execute();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private MassagistFragment massagistTab() {
        protocolAccepted();
        locatedAt(LAT - 0.025, LON + 0.022); // 赵敏 在附近
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !AppUtils.saveAppVersion.isEmpty());
        click(main.findViewById(R.id.ll_massagist));
        MassagistFragment tab = main.massagistFragment;
        waitFor(() -> shownNames(tab.srvMassagist).size() == 6);
        return tab;
    }

    private ServiceAddrActivity openServiceAddr(MassagistFragment tab) {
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
        waitFor(() -> addr.addressListContainer.getChildCount() == 1);
        View saved = addr.addressListContainer.getChildAt(0);
        assertEquals("星河传奇3栋101", ((TextView) saved.findViewById(R.id.tv_door_num)).getText().toString());
        assertEquals("广东省深圳市龙华区民治大道", ((TextView) saved.findViewById(R.id.tv_address)).getText().toString());

        // 关键字搜索：LBS 检索替身什么也找不到
        click(addr.edtKey);
        addr.edtKey.setText("酒店");
        click(addr.tvSearch);
        assertEquals(View.VISIBLE, addr.llTip.getVisibility());
        assertEquals(View.GONE, addr.srvSearchAddress.getVisibility());
        click(addr.findViewById(R.id.iv_back)); // 关闭搜索

        click(saved.findViewById(R.id.ll_root));
        assertTrue(addr.isFinishing());
        shadowOf(tab.getActivity()).receiveResult(addr.getIntent(), shadowOf(addr).getResultCode(), shadowOf(addr).getResultIntent());
        assertEquals("星河传奇3栋101", tab.tvLocation.getText().toString());
        waitFor(() -> shownNames(tab.srvMassagist).get(0).equals("阿伟"));
    }
}
