/*
 * Shows a paged, pull-to-refresh list of the user's collected stores, sorted by the server, and
 * can send the device location with each request. bindViews binds views and registers for EventBus
 * events. loadData builds the list and either fetches at once or first goes through the permission
 * and location steps. fetchStores builds the page parameters and calls the presenter, which
 * answers through getStoreSearchResult or requestFailureWithCode. The page counter is shared by
 * refresh, load more, the empty-view tap and the collect event. Location results are written into
 * static AppUtils fields that other code can read.
 */
package com.zaltaro.massage.store.fragment;

import android.Manifest;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreBean;
import com.zaltaro.massage.bean.StoreCollectEvent;
import com.zaltaro.massage.common.fragment.BaseFragment;
import com.zaltaro.massage.store.adapter.StoreAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import app.merchant.view.StoreSearchView;
import f.f.a.o.presenter.StoreSearchPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.SettingsStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 门店收藏fragment
 * 已收藏门店列表展示
 */
public class StoreCollectFragment extends BaseFragment
        implements SuperRecyclerView.LoadingListener, StoreSearchView {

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
    public StoreAdapter adapter;
    public StoreSearchPresenter presenter;

    /**
     * Next page to request; refresh, the empty-view tap and the collect event reset it to 1, and
     * it only advances when a page returns items.
     */
    public int page = 1;
    public final int pageSize = 10;

    public static final int REQUEST_LOCATION_PERMISSION = 1001;
    /**
     * Set by the location listener once positive coordinates arrive; requestLocation does nothing
     * while it is true.
     */
    public boolean locationFound = false;

    public static StoreCollectFragment newInstance() {
        return new StoreCollectFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_collect;
    }

    @Override
    public void bindViews(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        // Registration is what lets onCollectSuccess receive StoreCollectEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        srvStore.setLayoutManager(manager);
        srvStore.setRefreshEnabled(true);
        srvStore.setLoadMoreEnabled(true);
        srvStore.setLoadingListener(this);
        srvStore.setRefreshProgressStyle(28);
        srvStore.setLoadingMoreProgressStyle(23);
        adapter = new StoreAdapter(getActivity(), null);
        srvStore.setAdapter(adapter);

        // 已有经纬度时直接请求，否则检查定位权限
        if (AppUtils.toDouble(AppUtils.currentLon) > 0
                && AppUtils.toDouble(AppUtils.currentLat) > 0) {
            fetchStores(true);
        } else {
            // Zero, negative or unparsable coordinates count as unknown, so the permission and
            // location path runs instead.
            checkLocationPermission();
        }
    }

    private void checkLocationPermission() {
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        // With both permissions already granted, the code goes straight to a fresh location fix.
        if (AppUtils.checkPermissions(getActivity(), permissions)) {
            requestLocation();
        } else {
            // When isVersionSame is false the system prompt is shown directly; otherwise the
            // stored "location" flag (default true) decides whether an explanatory dialog appears
            // first.
            if (!AppUtils.isVersionSame(getActivity())) {
                requestPermissions(permissions, REQUEST_LOCATION_PERMISSION);
            } else {
                if (SettingsStore.getBoolean(getActivity(), "location", Boolean.TRUE)) {
                    DialogHelper.getInstance().showNormalDialog(getActivity(), getString(R.string.warning_tip),
                            getString(R.string.location_collect_tips),
                            getString(R.string.unauthorized), getString(R.string.authorize),
                            view -> {
                                // Declining stores false so the dialog is skipped next time, and
                                // stores load without coordinates.
                                SettingsStore.putValue(getActivity(), "location", Boolean.FALSE);
                                fetchStores(true);
                            },
                            view -> requestPermissions(permissions, REQUEST_LOCATION_PERMISSION));
                } else {
                    // The flag is already false, so stores are fetched without asking again.
                    fetchStores(true);
                }
            }
        }
    }

    /**
     * Static, with a WeakReference, so a pending location callback does not keep a destroyed
     * fragment alive.
     */
    public static class LocationListener implements TencentLocationListener {
        public WeakReference<StoreCollectFragment> fragmentRef;

        public LocationListener(WeakReference<StoreCollectFragment> ref) {
            fragmentRef = ref;
        }

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            if (fragmentRef == null) return;
            StoreCollectFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            // Only positive latitude and longitude are saved, matching the positive checks used
            // elsewhere; they are stored as strings.
            if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
                AppUtils.currentLat = "" + location.getLatitude();
                AppUtils.currentLon = "" + location.getLongitude();
                fragment.locationFound = true;
            }
            // Province, city and district are only replaced when a province name came back.
            if (location != null && !TextUtils.isEmpty(location.getProvince())) {
                AppUtils.currentProvince = location.getProvince();
                AppUtils.currentCity = location.getCity();
                AppUtils.currentDistrict = location.getDistrict();
            }
            // Stores are fetched whether or not the fix succeeded, with or without coordinates;
            // the overlay shown by requestLocation is hidden by the response handler.
            fragment.fetchStores(false);
            try {
                // Any exception while removing updates is only printed, so the fetch above still
                // stands.
                TencentLocationManager loc = TencentLocationManager.getInstance(fragment.getActivity().getApplicationContext());
                loc.removeUpdates(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    }

    private void fetchStores(boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", page + "");
        params.put("pageSize", pageSize + "");
        // Coordinates are sent only when both parse as positive; otherwise the query carries
        // paging alone.
        if (AppUtils.toDouble(AppUtils.currentLat) > 0 &&
                AppUtils.toDouble(AppUtils.currentLon) > 0) {
            params.put("lon", AppUtils.currentLon);
            params.put("lat", AppUtils.currentLat);
        }
        // Created lazily on the first fetch; onDestroy detaches it and nulls the field.
        if (presenter == null) {
            presenter = new StoreSearchPresenter(this);
        }
        // Only the initial, permission and empty-tap fetches show the overlay; refresh, load more,
        // the location callback and the event rely on the list's own indicators.
        if (showLoading) {
            frLoading.setVisibility(View.VISIBLE);
        }
        presenter.requestStoreSearch(params);
    }

    @Override
    public void getStoreSearchResult(ObjModeBean<List<StoreBean>> response) {
        // Both completion calls run on every response, whichever gesture started the request.
        frLoading.setVisibility(View.GONE);
        srvStore.completeLoadMore();
        srvStore.completeRefresh();
        // A null response or null data leaves the list and the empty view untouched.
        if (response != null && response.getData() != null) {
            try {
                List<StoreBean> result = response.getData();
                // Page 1 means a fresh load, so earlier items are replaced rather than appended.
                if (page == 1) {
                    adapter.dataList.clear();
                }
                // An empty page does not advance page, so the next load more asks for the same
                // page again.
                if (result != null && result.size() > 0) {
                    adapter.dataList.addAll(result);
                    page++;
                }
                // No-more is set only when the list holds more than half a page (over 5 with
                // pageSize 10) and the last page was short. For example, a first page of 4 items
                // leaves it unset, while 10 items followed by a page of 3 (13 in total) sets it.
                if (adapter.dataList != null && adapter.dataList.size() > pageSize / 2) {
                    if (result == null || result.size() < pageSize) {
                        srvStore.setNoMore(true);
                    }
                }
                adapter.notifyDataSetChanged();
                updateEmptyView();
            } catch (Exception e) {
                // Even if merging fails, the empty view is updated from whatever the list now
                // holds.
                updateEmptyView();
            }
        }
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        // Failure resets the indicators the same way success does and keeps existing items before
        // showing the server message.
        frLoading.setVisibility(View.GONE);
        srvStore.completeLoadMore();
        srvStore.completeRefresh();
        updateEmptyView();
        AppUtils.showShortToastText(getActivity(), message);
    }

    private void updateEmptyView() {
        // An empty list swaps in the no-data text and image and hides the list.
        if (adapter.dataList == null || adapter.dataList.size() == 0) {
            srvStore.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_massagist);
        } else {
            srvStore.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_empty})
    public void onViewClicked(View view) {
        // Only ll_empty is handled; tapping it reloads from page 1 with the overlay shown.
        switch (view.getId()) {
            case R.id.ll_empty:
                page = 1;
                fetchStores(true);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantedResults);
        // PERMISSION_GRANTED is 0, so a non-empty array that passes isAllZero means every
        // permission was granted; an empty array goes to the denial branch.
        if (grantedResults.length > 0 && AppUtils.isAllZero(grantedResults)) {
            if (requestCode == REQUEST_LOCATION_PERMISSION) {
                requestLocation();
            }
        } else {
            if (requestCode == REQUEST_LOCATION_PERMISSION) {
                // The denial is recorded in the "location" flag only when isVersionSame holds;
                // stores still load without coordinates.
                if (AppUtils.isVersionSame(getActivity())) {
                    SettingsStore.putValue(getActivity(), "location", Boolean.FALSE);
                }
                fetchStores(true);
            }
        }
    }

    private void requestLocation() {
        // Once a fix has arrived for this fragment, later calls return without requesting another.
        if (locationFound) return;
        frLoading.setVisibility(View.VISIBLE);
        final TencentLocationManager manager = TencentLocationManager.getInstance(getActivity().getApplicationContext());
        final TencentLocationListener listener = new LocationListener(new WeakReference<>(this));
        final TencentLocationRequest locationRequest = TencentLocationRequest.create();
        // The request options are passed to the location SDK exactly as given here.
        locationRequest.setRequestLevel(3)
                .setAllowCache(false).setAllowGPS(true).setLocMode(10)
                .setIndoorLocationMode(true);
        // The request is started on a new thread, but the callback runs on the main looper, so the
        // listener can update views.
        new Thread(() -> manager.requestSingleFreshLocation(locationRequest, listener, Looper.getMainLooper())).start();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 without the overlay.
        page = 1;
        fetchStores(false);
    }

    @Override
    public void onLoadMore() {
        // Load more reuses the current page, which the last non-empty result has already advanced.
        fetchStores(false);
    }

    @Subscribe
    public void onCollectSuccess(StoreCollectEvent event) {
        // Events that arrive before loadData has created the adapter are ignored; otherwise the
        // list reloads from page 1.
        if (event != null && adapter != null) {
            page = 1;
            fetchStores(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed view, and nulling the
        // field means any later fetch builds a new presenter.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
