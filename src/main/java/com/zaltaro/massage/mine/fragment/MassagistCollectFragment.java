/*
 * Shows a paginated list of massagists fetched through MassagistListPresenter, sending the device
 * coordinates when they are known. On first load it uses the coordinates already stored in
 * AppUtils if both are positive. Otherwise it goes through a location-permission flow and asks the
 * Tencent location SDK for one fresh fix. That fix's callback stores the coordinates in AppUtils
 * static fields and then starts the load. Pages arrive in massagistListResult, which appends them
 * and advances pageNum. Favourite toggles go through CollectPresenter, and collectResult flips the
 * item's isCollect flag locally.
 */
package com.zaltaro.massage.mine.fragment;

import android.Manifest;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.fragment.BaseFragment;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.massagist.adapter.MassagistAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import app.mvp.massagist.view.CollectView;
import app.massage.callback.MassagistListCallback;
import app.util.DialogHelper;
import app.util.AppUtils;
import app.util.SettingsStore;
import app.massage.presenter.MassagistListPresenter;
import app.mvp.massagist.presenter.CollectPresenter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MassagistCollectFragment extends BaseFragment implements SuperRecyclerView.LoadingListener,
        MassagistListCallback, CollectView {
    @BindView(R.id.srv_massagist)
    public SuperRecyclerView srvMassagist;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;

    public Unbinder unbinder;
    /**
     * Reset to 1 by refresh and by a tap on the empty view. It is incremented only when a page
     * returns at least one item, so an empty or failed page is requested again with the same
     * number.
     */
    public int pageNum = 1;
    public final int pageSize = 10;
    public MassagistAdapter adapter;
    public MassagistListPresenter massagistPresenter;
    public CollectPresenter collectPresenter;

    // 定位相关
    public boolean locationReady = false;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results with any
     * other code are ignored there.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;
    /**
     * Holds the fragment only through a WeakReference. If the fragment has been collected before
     * the fix arrives, the callback returns without doing anything.
     */
    public static class LocationCallback implements TencentLocationListener {
        public java.lang.ref.WeakReference<MassagistCollectFragment> fragmentRef;

        public LocationCallback(java.lang.ref.WeakReference<MassagistCollectFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void onLocationChanged(TencentLocation location, int i, String s) {
            if (fragmentRef != null) {
                MassagistCollectFragment fragment = fragmentRef.get();
                if (fragment == null ) {
                    return;
                }
                // Coordinates are stored only when both are strictly positive. A fix with zero or
                // negative latitude or longitude leaves the stored values and locationReady
                // unchanged.
                if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
                    // 更新AppUtils.currentLat和AppUtils.currentLon
                    AppUtils.currentLat = location.getLatitude() + "";
                    AppUtils.currentLon = location.getLongitude() + "";
                    fragment.locationReady = true;
                }
                if( location != null && !TextUtils.isEmpty(location.getProvince())) {
                    AppUtils.currentProvince = location.getProvince();
                    AppUtils.currentCity = location.getCity();
                    AppUtils.currentDistrict = location.getDistrict();
                }
                // Loads in every case, even when the fix was unusable; the load then simply omits
                // coordinates. No overlay is requested here because requestLocation already showed
                // it, and the list result hides it.
                fragment.loadMassagists(false);
                // Unregisters this listener after the first callback. Any exception, such as one
                // from a fragment that no longer has an activity, is only printed.
                try {
                    TencentLocationManager locationManager = TencentLocationManager.getInstance(fragment.getActivity().getApplicationContext());
                    locationManager.removeUpdates(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
        }
    };

    public static MassagistCollectFragment newInstance() {
        MassagistCollectFragment massagistCollectFragment = new MassagistCollectFragment();
        return massagistCollectFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_massagist_collect;
    }

    @Override
    public void bindViews(View views) {
        unbinder = ButterKnife.bind(this, views);
    }

    @Override
    public void loadData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        srvMassagist.setLayoutManager(manager);
        srvMassagist.setRefreshEnabled(true);
        srvMassagist.setLoadMoreEnabled(true);
        srvMassagist.setLoadingListener(this);
        srvMassagist.setRefreshProgressStyle(28);
        srvMassagist.setLoadingMoreProgressStyle(23);

        adapter = new MassagistAdapter(this, null);
        srvMassagist.setAdapter(adapter);
        // Both cached coordinates must be positive to skip the location step; otherwise the
        // permission flow decides how loading starts.
        if (AppUtils.toDouble(AppUtils.currentLon) > 0 && AppUtils.toDouble(AppUtils.currentLat) > 0) {
            loadMassagists(true);
        } else {
            checkLocationPermission();
        }
    }

    /**
     * There are three paths. If permission is already granted, a fix is requested. If
     * AppUtils.isVersionSame is false, the system is asked directly. Otherwise the stored
     * "location" flag (default true) decides: false loads without coordinates, true shows a
     * dialog. In that dialog the first handler stores false and loads, and the second asks the
     * system for permissions.
     */
    private void checkLocationPermission() {
        String[] strings = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (AppUtils.checkPermissions(getActivity(), strings)) {
            requestLocation();
        } else {
            if (!AppUtils.isVersionSame(getActivity())) {
                requestPermissions(strings, LOCATION_PERMISSION_REQUEST_CODE);
            } else {
                if (!SettingsStore.getBoolean(getActivity(), "location", true)) {
                    loadMassagists(true);
                } else {
                    DialogHelper.getInstance().showNormalDialog(getActivity(),
                            getString(R.string.warning_tip),
                            getString(R.string.location_collect_tips),
                            getString(R.string.unauthorized), getString(R.string.authorize),
                            view -> {
                                SettingsStore.putValue(getActivity(), "location",false);
                                loadMassagists(true);
                            },
                            view -> {
                                requestPermissions(strings, LOCATION_PERMISSION_REQUEST_CODE);
                            });
                }
            }
        }
    }

    /**
     * The locationReady guard stops a second request once a usable fix has been stored. The
     * request is issued from a new thread, but the Looper.getMainLooper() argument is where the
     * SDK is told to deliver callbacks, which lets the callback update views.
     */
    private void requestLocation() {
        if(locationReady) return;
        frLoading.setVisibility(View.VISIBLE);
        TencentLocationManager mLocationManager = TencentLocationManager.getInstance(getActivity().getApplicationContext());
        MassagistCollectFragment.LocationCallback mLocationCallback = new MassagistCollectFragment.LocationCallback(new WeakReference<>(this));
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(3)
                .setAllowCache(false)
                .setAllowGPS(true)
                .setLocMode(10)
                .setIndoorLocationMode(true);

        new Thread(() -> {
            mLocationManager.requestSingleFreshLocation(request, mLocationCallback, Looper.getMainLooper());
        }).start();
    }

    /**
     * Resetting to page 1 makes massagistListResult clear the old items before adding the new
     * ones.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        loadMassagists(false);
    }

    @Override
    public void onLoadMore() {
        loadMassagists(false);
    }

    /**
     * isGone only controls whether the loading overlay is shown. The request map always carries
     * pageNum and pageSize as strings, and lon/lat only when both are positive. The presenter is
     * created on first use and kept until onDestroy.
     */
    private  void loadMassagists(boolean isGone) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        if (AppUtils.toDouble(AppUtils.currentLat) > 0 && AppUtils.toDouble(AppUtils.currentLon) > 0) {
            map.put("lon", AppUtils.currentLon);
            map.put("lat", AppUtils.currentLat);
        }
        if (massagistPresenter == null) {
            massagistPresenter = new MassagistListPresenter(this);
        }

        if (isGone) {
            frLoading.setVisibility(View.VISIBLE);
        }
        massagistPresenter.loadMassagistList(map);
    }

    /**
     * Ends both the refresh and the load-more indicators, since either may have started the
     * request. The empty view then appears if nothing has been loaded yet.
     */
    @Override
    public void requestFailureWithCode(int code, String msg) {
        frLoading.setVisibility(View.GONE);
        srvMassagist.completeLoadMore();
        srvMassagist.completeRefresh();
        updateEmptyView();
        AppUtils.showShortToastText(getActivity(), msg);
    }

    @Override
    public void massagistListResult(ObjModeBean<List<MassagistBean>> objModeBean) {
        frLoading.setVisibility(View.GONE);
        srvMassagist.completeLoadMore();
        srvMassagist.completeRefresh();
        // A null body or null data returns after the spinners stop. The list, pageNum and the
        // empty view are all left as they were.
        if (objModeBean == null || objModeBean.getData() == null) return;
        try {
            List<MassagistBean> list = objModeBean.getData();
            if (pageNum == 1) {
                adapter.dataList.clear();
            }
            if (list != null && list.size() > 0) {
                adapter.dataList.addAll(list);
                pageNum++;
            }
            // No-more is set only when more than 5 items are held and the last page was short.
            // Example: 10 items followed by a page of 4 gives 14 items and 4 < 10, so it is set. A
            // first page of only 3 items leaves load-more enabled.
            if (adapter.dataList != null && adapter.dataList.size() > 5 && (list == null || list.size() < pageSize)) {
                srvMassagist.setNoMore(true);
            }
            adapter.notifyDataSetChanged();
            updateEmptyView();
        } catch (Exception e) {
            updateEmptyView();
        }
    }

    /**
     * Toggles between the list and the empty panel; the empty panel's tip text and image are set
     * each time it is shown.
     */
    private void updateEmptyView() {
        if (adapter.dataList == null || adapter.dataList.size() == 0) {
            srvMassagist.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.massagist_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_massagist);
        } else {
            srvMassagist.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Only the list presenter is detached and dropped; the next loadMassagists call would create a
     * new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (massagistPresenter != null) {
            massagistPresenter.detachView();
            massagistPresenter = null;
        }
    }

    /**
     * Without a logged-in user, the login screen opens and no request is sent. The bean's id is
     * sent as "userId", and the position i is passed along so collectResult can find the item.
     */
    public void toggleCollect(MassagistBean bean ,int i){
        if(AppUtils.getUserInfo() == null) {
            LoginActivity.start(getActivity());
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", bean.getId());
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter(this);
        }
        frLoading.setVisibility(View.VISIBLE);
        collectPresenter.requestCollect(map, i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android's PERMISSION_GRANTED is 0, so all-zero results mean every requested permission
        // was granted. An empty results array counts as a denial.
        if ((grantResults.length > 0 && AppUtils.isAllZero(grantResults))) {
            if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
                requestLocation();
            }
        } else {
            // On denial, when isVersionSame holds, the refusal is stored so the next
            // checkLocationPermission loads without asking again. Either way, loading proceeds
            // without coordinates.
            if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
                if (AppUtils.isVersionSame(getActivity())) {
                    SettingsStore.putValue(getActivity(), "location", false);
                }
                loadMassagists(true);
            }
        }
    }
    /**
     * Tapping the empty view restarts from page 1 and shows the overlay.
     */
    @OnClick(R.id.ll_empty)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_empty:
                pageNum = 1;
                loadMassagists(true);
                break;
        }
    }

    /**
     * The flag is flipped without reading the response body. Positions outside the current list
     * are ignored. "1" becomes "0", and any other value becomes "1".
     */
    @Override
    public void collectResult(ObjModeBean<String> objModeBean, int position) {
        frLoading.setVisibility(View.GONE);
        if(adapter.dataList != null && adapter.dataList.size() > position) {
            if(AppUtils.trimOrEmpty(adapter.dataList.get(position).getIsCollect()).equals("1")) {
                adapter.dataList.get(position).setIsCollect("0");
            } else {
                adapter.dataList.get(position).setIsCollect("1");
            }
            adapter.notifyDataSetChanged();
        }
    }
}
