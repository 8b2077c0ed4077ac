/*
 * Lists massage stores page by page, filtered by an optional item id from the arguments and, when
 * available, sorted by the device's coordinates. Startup runs loadData → initRecyclerView →
 * checkLocationPermission, which leads either to a single Tencent location fix or straight to an
 * unlocated load. The fix's callback fills latitude and longitude and then loads.
 * StoreListPresenter answers through getStoreListResult or requestFailureWithCode. pageNum is the
 * shared paging cursor: refresh resets it to 1 and each non-empty page advances it.
 */
package com.zaltaro.massage.store.fragment;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreBean;
import com.zaltaro.massage.common.fragment.BaseFragment;
import com.zaltaro.massage.store.adapter.StoreAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import app.merchant.view.StoreListCallback;
import f.f.a.o.presenter.StoreListPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.SettingsStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MassageStoreFragment extends BaseFragment implements SuperRecyclerView.LoadingListener, StoreListCallback {

    @BindView(R.id.srv_store)
    public SuperRecyclerView srvStore;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;

    public Unbinder unbinder;
    public String itemId;
    public StoreAdapter adapter;
    public StoreListPresenter presenter;

    public int pageNum = 1;
    public final int pageSize = 10;

    //权限请求码
    public final int permissionRequestCode = 1001;
    public String latitude = "";
    public String longitude = "";
    /**
     * Once true, requestLocation returns at once, so later permission results or checks do not
     * start another fix.
     */
    public boolean locationDone = false;  //是否已经获取到定位

    /**
     * Static, and holds the fragment only through a WeakReference, so a pending location request
     * does not keep a destroyed fragment reachable. A cleared reference drops the result.
     */
    public static class LocationCallback implements TencentLocationListener {
        public WeakReference<MassageStoreFragment> fragmentRef;

        public LocationCallback(WeakReference<MassageStoreFragment> fragment) {
            this.fragmentRef = fragment;
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            if (fragmentRef != null) {
                MassageStoreFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    // Coordinates are kept only when both are greater than zero. The store list is
                    // loaded either way, so a failed or rejected fix still shows stores, just
                    // without lat/lon.
                    if (tencentLocation != null && tencentLocation.getLatitude() > 0 && tencentLocation.getLongitude() > 0) {
                        fragment.locationDone = true;
                        fragment.latitude = "" + tencentLocation.getLatitude();
                        fragment.longitude = "" + tencentLocation.getLongitude();
                    }
                    fragment.loadStores(true);
                }
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }
    }

    public static MassageStoreFragment newInstance() {
        MassageStoreFragment fragment = new MassageStoreFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_massage_store;
    }

    @Override
    public void loadData() {
        initRecyclerView();
    }

    @Override
    public void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    private void initRecyclerView() {
        // getArguments() is dereferenced directly, so a Bundle carrying "item_id" must be attached
        // before loadData runs.
        itemId = getArguments().getString("item_id");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        srvStore.setLayoutManager(linearLayoutManager);
        srvStore.setRefreshEnabled(true);
        srvStore.setLoadMoreEnabled(true);
        srvStore.setLoadingListener(this);
        srvStore.setRefreshProgressStyle(28);
        srvStore.setLoadingMoreProgressStyle(23);
        // The adapter starts with null data. Rows arrive only through getStoreListResult filling
        // adapter.dataList.
        this.adapter = new StoreAdapter(getActivity(), null);
        srvStore.setAdapter(adapter);
        checkLocationPermission();
    }

    /**
     * Decision order: if permissions are already held, go straight to location. If
     * AppUtils.isVersionSame is false, ask the system directly. If the stored "location" flag is
     * false (the user declined earlier), load without location. Otherwise show the explanation
     * dialog.
     */
    private void checkLocationPermission() {
        // 1. 所需权限
        final String[] LOCATION_PERMISSIONS = new String[]{
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
        };

        // 2. 检查当前权限状态
        if (AppUtils.checkPermissions(getActivity(), LOCATION_PERMISSIONS)) {
            // 已获得权限，直接获取位置
            requestLocation();
            return;
        }

        // 3. 处理权限请求
        if (!AppUtils.isVersionSame(getActivity())) {
            requestPermissions(LOCATION_PERMISSIONS, permissionRequestCode);
        } else if (!SettingsStore.getBoolean(getActivity(), "location", Boolean.TRUE)) {
            loadStores(true);
        } else {
            // 4. 显示权限说明对话框
            DialogHelper.getInstance().showNormalDialog(
                    getActivity(),
                    getString(R.string.warning_tip),
                    getString(R.string.location_store_tips),
                    getString(R.string.unauthorized),
                    getString(R.string.authorize),
                    v -> {
                        // Declining stores false under "location", so the next check skips the
                        // dialog and loads unlocated.
                        SettingsStore.putValue(getActivity(), "location", Boolean.FALSE);
                        loadStores(true);
                    }, v -> {
                        // 6. 重新请求权限
                        requestPermissions(LOCATION_PERMISSIONS, permissionRequestCode);
                    });
        }
    }

    // 7. 获取位置逻辑
    private void requestLocation() {
        // Skips a new fix once coordinates are known. The loading overlay is shown until
        // getStoreListResult or requestFailureWithCode hides it.
        if (locationDone) {
            return;
        }
        frLoading.setVisibility(View.VISIBLE);
        final Context context = getActivity().getApplicationContext();
        final TencentLocationManager locationManager = TencentLocationManager.getInstance(context);
        final WeakReference<MassageStoreFragment> weakReference = new WeakReference<>(this);
        LocationCallback locationCallback = new LocationCallback(weakReference);
        TencentLocationRequest tencentLocationRequest = TencentLocationRequest.create();
        tencentLocationRequest.setRequestLevel(3)
                .setAllowCache(false)
                .setAllowGPS(true)
                .setLocMode(10)
                .setIndoorLocationMode(true);  //【室内定位】
        // The request is issued from a worker thread, but Looper.getMainLooper() makes the
        // callback run on the main thread, where it touches views.
        new Thread(() -> {
            locationManager.requestSingleFreshLocation(tencentLocationRequest, locationCallback, Looper.getMainLooper());
        }).start();
    }

    // 8. 处理权限响应
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so isAllZero means every requested permission was granted. An
        // empty result array, as from a cancelled request, counts as denial.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            if (requestCode == permissionRequestCode) {
                requestLocation();
            }
        } else {
            if (requestCode == permissionRequestCode) {
                // After a denial, the "location" flag is turned off only when isVersionSame holds.
                // The stores are loaded without coordinates either way.
                if (AppUtils.isVersionSame(getActivity())) {
                    SettingsStore.putValue(getActivity(), "location", Boolean.FALSE);
                }
                loadStores(true);
            }
        }
    }

    private void loadStores(boolean isLocated) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        // An empty item id or "-1" sends no itemId, giving the unfiltered list.
        if (!TextUtils.isEmpty(itemId) && !AppUtils.trimOrEmpty(itemId).equals("-1")) {
            params.put("itemId", itemId);
        }
        // Coordinates are sent only as a pair. Before a fix, or after a rejected one, both stay ""
        // and are omitted.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            params.put("lon", longitude);
            params.put("lat", latitude);
        }
        // The presenter is created lazily on the first load and rebuilt if onDestroy has cleared
        // it.
        if (presenter == null) {
            presenter = new StoreListPresenter(this);
        }
        // Only the initial, located load shows the full-screen overlay. Refresh and load-more pass
        // false because the list shows its own indicators.
        if (isLocated) {
            frLoading.setVisibility(View.VISIBLE);
        }
        presenter.requestStoreList(params);
    }

    private void updateEmptyView() {
        // With no rows, the list is hidden and the empty view is shown. Tapping the empty view
        // calls onRefresh.
        if (adapter.dataList == null || adapter.dataList.size() == 0) {
            srvStore.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.store_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_massagist);
        } else {
            srvStore.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 so getStoreListResult clears old rows. Load-more reuses the
        // current pageNum, which the last non-empty page already advanced.
        pageNum = 1;
        loadStores(false);
    }

    @Override
    public void onLoadMore() {
        loadStores(false);
    }

    @Override
    public void getStoreListResult(ObjModeBean<List<StoreBean>> bean) {
        // Both list indicators are completed first, so a null bean or null data still stops
        // spinners, though the empty view is not updated in that case.
        frLoading.setVisibility(View.GONE);
        srvStore.completeLoadMore();
        srvStore.completeRefresh();
        if (bean == null || bean.getData() == null) return;
        try {
            List<StoreBean> list = bean.getData();
            // The pageNum test reads the value used for this request. For example, the first load
            // with 10 results clears, appends and moves pageNum to 2, and the next load-more
            // requests page 2.
            if (pageNum == 1) {
                adapter.dataList.clear();
            }
            if (list != null && list.size() > 0) {
                adapter.dataList.addAll(list);
                // pageNum advances only on a non-empty page, so an empty reply repeats the same
                // page number on the next load-more.
                pageNum++;
            }
            // No-more is set only when more than 3 rows are held and this page came back short of
            // pageSize. For example, a second page of 4 gives 14 rows, and 4 < 10, so no-more is
            // set. A first page of 3 leaves it unset.
            if (adapter.dataList != null && adapter.dataList.size() > 3 && (list == null || list.size() < pageSize)) {
                //没有更多
                srvStore.setNoMore(true);
            }
            adapter.notifyDataSetChanged();
            updateEmptyView();
        } catch (Exception ex) {
            // Any exception while merging still refreshes the empty-state view from whatever
            // dataList now holds.
            updateEmptyView();
        }
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        // A failed request stops all indicators and shows the empty view only if no rows were
        // loaded before.
        frLoading.setVisibility(View.GONE);
        srvStore.completeLoadMore();
        srvStore.completeRefresh();
        updateEmptyView();
    }

    @OnClick(R.id.ll_empty)
    public void onViewClicked() {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed fragment. Clearing the
        // field lets loadStores build a fresh one if it is called again.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

}
