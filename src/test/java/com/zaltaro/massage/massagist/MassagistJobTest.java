package com.zaltaro.massage.massagist;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.massagist.fragment.MassagistFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J14 browse massagists, J17 favourite. */
public class MassagistJobTest extends AppTest {

    @Before
    public void freshAppState() {
        AppUtils.searchAddress = null;
        AppUtils.currentCityName = null;
        AppUtils.currentAddress = null;
        AppUtils.cityList = null;
        AppUtils.saveAppVersion = "";
    }

    /** The phone knows where it is: location permission granted and a last known fix. */
    static void locatedAt(double lat, double lon) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The names the list shows, top down. */
    static List<String> shownNames(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 10000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_massagist_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private MassagistFragment massagistTab() {
        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_massagist));
        return main.massagistFragment;
    }

    @Test
    public void browsesMassagistsNearTheFixSortedFilteredAndSearched() {
        locatedAt(22.618681 - 0.025, 114.041422 + 0.022); // 赵敏 在附近
        MassagistFragment tab = massagistTab();
        waitFor(() -> tab.adapter.a.size() == 6);
        assertEquals("敏敏", shownNames(tab.srvMassagist).get(0));

        click(tab.tvComment); // 按评价
        waitFor(() -> shownNames(tab.srvMassagist).get(0).equals("静静"));
        assertEquals(List.of("静静", "敏敏", "芳芳", "阿伟", "晨晨", "小刘"), shownNames(tab.srvMassagist));

        click(tab.getView().findViewById(R.id.tv_screen));
        click(tab.tvFemaleMassagist);
        click(tab.tvPost90s);
        click(tab.getView().findViewById(R.id.btn_confirm));
        waitFor(() -> shownNames(tab.srvMassagist).size() == 2);
        assertEquals(List.of("静静", "芳芳"), shownNames(tab.srvMassagist));

        click(tab.getView().findViewById(R.id.btn_reset));
        waitFor(() -> tab.adapter.a.size() == 6);
        tab.edtKey.setText("晨");
        waitFor(() -> shownNames(tab.srvMassagist).equals(List.of("晨晨")));

        tab.edtKey.setText("无此人");
        waitFor(() -> tab.llEmpty.getVisibility() == View.VISIBLE);
        assertEquals(tab.getString(R.string.massagist_no_data), tab.tvTip.getText().toString());
    }
}
