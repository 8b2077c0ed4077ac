package com.zaltaro.massage.store;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.StoreBean;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.store.activity.MassageStoreActivity;
import com.zaltaro.massage.store.activity.StoreDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J56 browse stores, J57 store detail, J58 claim coupons, J59 group purchase, J60 all store comments. */
public class StoreBrowseJobTest extends AppTest {

    /** The app's Home tab with a location fix near store 1 (福田), its audit setting loaded. */
    static MainActivity home() {
        protocolAccepted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5400);
        here.setLongitude(114.0600);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        AppUtils.saveAppVersion = "";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !AppUtils.saveAppVersion.isEmpty());
        return main;
    }

    /** Builds the activity the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of a recycler's rows (laid out first). */
    static List<String> texts(RecyclerView rv, int textId) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(textId);
            if (tv != null) {
                list.add(tv.getText().toString());
            }
        }
        return list;
    }

    static MassageStoreActivity stores(MainActivity main) {
        click(main.homeFragment.getView().findViewById(R.id.iv_massage_store));
        MassageStoreActivity stores = next(main, MassageStoreActivity.class);
        return stores;
    }

    @Test
    public void browsesStoresNearestFirstSortsAndSearches() {
        MassageStoreActivity stores = stores(home());
        waitFor(() -> texts(stores.srvStore, R.id.tv_store_name).size() == 3);
        assertEquals("足道养生馆", texts(stores.srvStore, R.id.tv_store_name).get(0));
        assertTrue(texts(stores.srvStore, R.id.tv_distance).get(0).endsWith("m"));

        click(stores.tvPopularity);
        assertTrue(stores.tvPopularity.isSelected() && !stores.tvDistance.isSelected());
        stores.edtKey.setText("SPA");
        waitFor(() -> texts(stores.srvStore, R.id.tv_store_name).equals(List.of("悦享SPA会所")));

        click(stores.srvStore.getChildAt(0).findViewById(R.id.ll_root));
        StoreDetailActivity detail = next(stores, StoreDetailActivity.class);
        waitFor(() -> detail.store != null);
        assertEquals("悦享SPA会所", detail.tvStoreName.getText().toString());
    }
}
