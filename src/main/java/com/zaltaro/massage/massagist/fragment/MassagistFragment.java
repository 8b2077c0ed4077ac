/*
 * Shows a paged list of massagists that the user can filter by sort order, sex, age band and
 * nickname, around the current location or an address the user picked. The fragment requests
 * location permission, asks the Tencent location SDK for one fix through a static listener, and
 * then builds the request map in loadMassagists. Results come back through the MassagistListView
 * and CollectView callbacks. The shared state is pageNum, the filter fields, latitude/longitude
 * and locationResolved; each new query resets pageNum to 1 before calling loadMassagists. A timer
 * based on lastRefreshTime locates again once 30 minutes have passed.
 */
package com.zaltaro.massage.massagist.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.SearchAddrbean;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.massagist.activity.ServiceAddrActivity;
import com.zaltaro.massage.massagist.adapter.MassagistAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import app.mvp.massagist.presenter.CollectPresenter;
import app.mvp.massagist.presenter.MassagistListPresenter;
import app.mvp.massagist.view.CollectView;
import app.mvp.massagist.view.MassagistListView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.SettingsStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 技师
 */

public class MassagistFragment extends Fragment implements SuperRecyclerView.LoadingListener, MassagistListView, CollectView {

    /**
     * Its dataList is the one backing list: cleared when page 1 arrives, appended to for later
     * pages, and edited in place by collectResult.
     */
    public MassagistAdapter adapter;

    public Unbinder unbinder;

    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;

    @BindView(R.id.tv_location)
    public TextView tvLocation;

    @BindView(R.id.edt_key)
    public EditText edtKey;

    @BindView(R.id.srv_massagist)
    public SuperRecyclerView srvMassagist;

    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;

    @BindView(R.id.tip_pic)
    public ImageView tipPic;

    @BindView(R.id.tv_tip)
    public TextView tvTip;

    @BindView(R.id.ll_screen)
    public LinearLayout llScreen;

    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_comment)
    public TextView tvComment;
    @BindView(R.id.tv_order_count)
    public TextView tvOrderCount;
    @BindView(R.id.tv_popularity)
    public TextView tvPopularity;

    @BindView(R.id.tv_male_massagist)
    public TextView tvMaleMassagist;
    @BindView(R.id.tv_female_massagist)
    public TextView tvFemaleMassagist;

    @BindView(R.id.tv_post_80s)
    public TextView tvPost80s;
    @BindView(R.id.tv_post_90s)
    public TextView tvPost90s;
    @BindView(R.id.tv_post_00s)
    public TextView tvPost00s;

    @OnClick({R.id.tv_location, R.id.tv_screen, R.id.tv_distance, R.id.tv_comment, R.id.tv_order_count,
            R.id.tv_popularity, R.id.ll_screen, R.id.tv_male_massagist, R.id.tv_female_massagist, R.id.tv_post_80s,
            R.id.tv_post_90s, R.id.tv_post_00s, R.id.btn_confirm, R.id.btn_reset, R.id.ll_empty})
    public void onViewClicked(View view) {

        // Every click first hides the soft keyboard for the search field, so tapping a tab or
        // filter never leaves the keyboard open.
        AppUtils.toggleKeyboard(getActivity(), edtKey, false);

        switch (view.getId()) {
            case R.id.tv_location:
                /**
                 * 定位
                 */

                ServiceAddrActivity.start(MassagistFragment.this, LOCATION_REQUEST_CODE);

                break;
            case R.id.tv_screen:

                if (llScreen.getVisibility() == View.VISIBLE) {
                    llScreen.setVisibility(View.GONE);
                } else {
                    llScreen.setVisibility(View.VISIBLE);
                }

                break;

            // Applies the sex and age chosen in the panel. Those clicks only change highlights, so
            // the list reloads here, from page 1 and scrolled to the top.
            case R.id.btn_confirm:

                llScreen.setVisibility(View.GONE);

                srvMassagist.scrollToPosition(0);

                pageNum = 1;

                loadMassagists(true);

                break;

            // Sets both filters back to -1 so that loadMassagists leaves sex and age out of the
            // request, then reloads page 1.
            case R.id.btn_reset:

                // 重置
                sex = -1;
                age = -1;

                updateSexFilter();
                updateAgeFilter();

                llScreen.setVisibility(View.GONE);

                srvMassagist.scrollToPosition(0);

                pageNum = 1;

                loadMassagists(true);

                break;

            // Each sort tab stores its code and then calls updateSortFilter, which reloads at
            // once, unlike the sex and age choices.
            case R.id.tv_distance:
                sortType = 1;

                updateSortFilter();

                break;

            case R.id.tv_comment:
                sortType = 2;

                updateSortFilter();

                break;

            case R.id.tv_order_count:
                sortType = 3;

                updateSortFilter();

                break;

            case R.id.tv_popularity:
                sortType = 4;

                updateSortFilter();

                break;

            // A click on the panel container itself closes the panel without applying or reloading
            // anything.
            case R.id.ll_screen:
                llScreen.setVisibility(View.GONE);
                break;

            // Selecting a sex only moves the highlight. The value takes effect on the next list
            // load, such as Confirm or a sort tab.
            case R.id.tv_male_massagist:

                sex = 0;

                updateSexFilter();

                break;

            case R.id.tv_female_massagist:
                sex = 1;

                updateSexFilter();

                break;

            case R.id.tv_post_80s:
                age = 1;
                updateAgeFilter();

                break;

            case R.id.tv_post_90s:
                age = 2;
                updateAgeFilter();

                break;

            case R.id.tv_post_00s:
                age = 3;
                updateAgeFilter();

                break;

            // The empty view works as a retry: it reloads page 1 with the loader shown.
            case R.id.ll_empty:

                pageNum = 1;
                loadMassagists(true);

                break;
        }
    }

    /**
     * 更新性别筛选View
     */

    private void updateSexFilter() {

        // Clears both tabs and then highlights the one matching sex. With -1, after reset, neither
        // stays selected.
        tvMaleMassagist.setSelected(false);
        tvFemaleMassagist.setSelected(false);

        switch (sex) {

            case 0:
                tvMaleMassagist.setSelected(true);
                break;
            case 1:
                tvFemaleMassagist.setSelected(true);
                break;
        }

    }

    /**
     * 更新排序View
     */

    private void updateSortFilter() {

        // Highlights the tab for sortType. Unlike the sex and age helpers, it then restarts the
        // list at page 1, scrolled to the top, with the loader shown.
        tvDistance.setSelected(false);
        tvComment.setSelected(false);
        tvOrderCount.setSelected(false);
        tvPopularity.setSelected(false);

        switch (sortType) {
            case 1:
                tvDistance.setSelected(true);
                break;

            case 2:
                tvComment.setSelected(true);
                break;
            case 3:
                tvOrderCount.setSelected(true);
                break;

            case 4:
                tvPopularity.setSelected(true);
                break;
        }

        srvMassagist.scrollToPosition(0);

        pageNum = 1;

        loadMassagists(true);
    }

    /**
     * 年龄阶段筛选View
     */

    private void updateAgeFilter() {

        // Highlights the age tab for 1, 2 or 3. With -1 none is selected, and no reload happens
        // here.
        tvPost80s.setSelected(false);
        tvPost90s.setSelected(false);
        tvPost00s.setSelected(false);

        switch (age) {

            case 1:
                tvPost80s.setSelected(true);
                break;
            case 2:
                tvPost90s.setSelected(true);
                break;
            case 3:
                tvPost00s.setSelected(true);
                break;
        }
    }

    public MassagistListPresenter massagistListPresenter;

    public CollectPresenter collectPresenter;

    /**
     * Request code for the runtime permission request; onRequestPermissionsResult matches on it.
     */
    public static final int PERMISSION_REQUEST_CODE = 1001;

    /**
     * Request code for ServiceAddrActivity; onActivityResult matches on it.
     */
    public static final int LOCATION_REQUEST_CODE = 1002;

    /**
     * Sent as "order": 1 distance, 2 comment, 3 order count, 4 popularity tab. The default 1
     * matches the distance tab that initViews preselects.
     */
    public int sortType = 1;

    /**
     * -1 means no filter, and the key is left out of the request; 0 is the male tab, 1 the female
     * tab.
     */
    public int sex = -1;

    /**
     * -1 means no filter and the key is omitted; 1, 2 and 3 are the three age tabs.
     */
    public int age = -1;

    /**
     * The next page to request. It is reset to 1 for a fresh list and increased in
     * getMassagistListResult only when a page brought items.
     */
    public int pageNum = 1;

    /**
     * Sent as pageSize, and also used in the end-of-list test in getMassagistListResult.
     */
    public final int pageSize = 7;

    /**
     * 经纬度
     */
    public String latitude;
    /**
     * Decimal strings from a location fix, or copied from a location-based address in
     * onActivityResult. loadMassagists uses them only when no manually chosen address takes
     * priority.
     */
    public String longitude;

    /**
     * 标记经纬度是否已解析完成（用于防止重复定位）
     */
    public boolean locationResolved = false;

    /**
     * 记录上次刷新时间，用于30分钟自动刷新
     */
    public long lastRefreshTime = 0;

    private void initListeners() {

        // The IME search action reloads page 1 with the loader and hides the keyboard. Returning
        // true consumes the action; any other action returns false and falls through.
        edtKey.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                srvMassagist.scrollToPosition(0);
                pageNum = 1;
                loadMassagists(true);

                AppUtils.toggleKeyboard(getActivity(), edtKey, false);

                return true;
            }

            return false;
        });

        edtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit reloads page 1 without the loader, so the list filters by nickname while
            // typing, with one request per change.
            @Override
            public void afterTextChanged(Editable s) {
                srvMassagist.scrollToPosition(0);
                pageNum = 1;
                loadMassagists(false);
            }
        });

        srvMassagist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change hides the keyboard.
                AppUtils.toggleKeyboard(getActivity(), edtKey, false);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initViews() {

        // Matches the default sortType of 1.
        tvDistance.setSelected(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        srvMassagist.setLayoutManager(linearLayoutManager);

        // Pull-to-refresh and load-more reach onRefresh and onLoadMore through
        // setLoadingListener(this).
        srvMassagist.setRefreshEnabled(true);
        srvMassagist.setLoadMoreEnabled(true);
        srvMassagist.setLoadingListener(this);

        srvMassagist.setRefreshProgressStyle(28);
        srvMassagist.setLoadingMoreProgressStyle(23);

        /**
         * Adapter
         */

        adapter = new MassagistAdapter(MassagistFragment.this, null);
        srvMassagist.setAdapter(adapter);

        /**
         * 权限检测
         */
        checkLocationPermission(true);

        /**
         * 监听
         */

        initListeners();
    }

    /**
     * 执行定位请求
     */
    private void requestLocation(boolean setLoadingVisible) {
        // Once the listener has stored positive coordinates, later calls return here, and this
        // path loads nothing. onRefresh and the 30-minute refresh clear the flag first.
        if (locationResolved) {
            return;
        }

        // Restarts the 30-minute timer from this location attempt.
        lastRefreshTime = System.currentTimeMillis();

        if (setLoadingVisible) {
            frLoading.setVisibility(View.VISIBLE);
        }

        TencentLocationManager mLocationManager = TencentLocationManager.getInstance(getActivity().getApplicationContext());
        // The listener holds the fragment only through a WeakReference, so a pending request does
        // not keep a destroyed fragment reachable.
        TencentLocationListener mLocationListener = new MassagistLocationListener(new WeakReference<MassagistFragment>(MassagistFragment.this));
        TencentLocationRequest request = TencentLocationRequest.create();
        // Cached fixes are not allowed and GPS is allowed.
        request.setRequestLevel(3)
                .setAllowCache(false)
                .setAllowGPS(true)
                .setLocMode(10)
                .setIndoorLocationMode(true);
        // The request is issued from a new thread, and the main looper is passed as the looper for
        // listener callbacks, which touch views. The listener also removes itself after its first
        // callback.
        new Thread(() -> mLocationManager.requestSingleFreshLocation(request, mLocationListener, Looper.getMainLooper())).start();
    }

    public static MassagistFragment newInstance() {
        return new MassagistFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A result counts as granted only when the array is non-empty and passes
        // AppUtils.isAllZero; PERMISSION_GRANTED is 0 on Android.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            if (requestCode == PERMISSION_REQUEST_CODE) {
                // 授权成功，开始定位
                requestLocation(true);

            }
        } else {

            // 授权失败

            if (requestCode == PERMISSION_REQUEST_CODE) {

                // On denial, when AppUtils.isVersionSame holds, "location" is stored as false, so
                // later checkLocationPermission calls load at once without the dialog. The fixed
                // city label is then shown and the list loads.
                if (AppUtils.isVersionSame(getActivity()))
                    SettingsStore.putValue(getActivity(), "location", false);

                tvLocation.setText("深圳市");
                loadMassagists(true);
            }
        }
    }

    /**
     * Static nested class, so it holds no implicit reference to the fragment; it reaches the
     * fragment only through fragmentRef.
     */
    public static class MassagistLocationListener implements TencentLocationListener {

        public WeakReference<MassagistFragment> fragmentRef;

        public MassagistLocationListener(WeakReference<MassagistFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {

            if (fragmentRef != null) {
                MassagistFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    if (tencentLocation != null) {

                        // Only strictly positive latitude and longitude are accepted. A fix with
                        // zero or negative values leaves the coordinates as they were and
                        // locationResolved false, so the next requestLocation tries again.
                        if (tencentLocation.getLatitude() > 0 && tencentLocation.getLongitude() > 0) {

                            // The fix is also written to the shared AppUtils fields, which other
                            // code reads.
                            AppUtils.currentLat = tencentLocation.getLatitude() + "";
                            AppUtils.currentLon = tencentLocation.getLongitude() + "";

                            fragment.latitude = tencentLocation.getLatitude() + "";
                            fragment.longitude = tencentLocation.getLongitude() + "";

                            fragment.locationResolved = true;
                        }

                        // The label shows the district when a province is known, and the place
                        // name replaces it when present. For example, with both a province and a
                        // name, the name is shown.
                        if (!TextUtils.isEmpty(tencentLocation.getProvince())) {

                            AppUtils.currentProvince = tencentLocation.getProvince();
                            AppUtils.currentCity = tencentLocation.getCity();
                            AppUtils.currentDistrict = tencentLocation.getDistrict();

                            fragment.tvLocation.setText(AppUtils.trimOrEmpty(tencentLocation.getDistrict()));
                        }

                        if (!TextUtils.isEmpty(tencentLocation.getName())) {
                            fragment.tvLocation.setText(AppUtils.trimOrEmpty(tencentLocation.getName()));
                        }
                    }

                    // Loads without the loader whether or not a usable fix arrived. Without
                    // coordinates, loadMassagists falls back to its fixed pair.
                    fragment.loadMassagists(false);

                    // Unregisters the listener. If the fragment is no longer attached,
                    // getActivity() returns null; the resulting exception is caught and printed.
                    try {
                        TencentLocationManager locationManager = TencentLocationManager.getInstance(fragment.getActivity().getApplicationContext());
                        locationManager.removeUpdates(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_massagist, container, false);
        unbinder = ButterKnife.bind(MassagistFragment.this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both presenters are detached and nulled; loadMassagists and collectMassagist create them
        // again lazily if needed.
        if (massagistListPresenter != null) {
            massagistListPresenter.detachView();
            massagistListPresenter = null;
        }

        if (collectPresenter != null) {
            collectPresenter.detachView();
            collectPresenter = null;
        }
    }

    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    private static final int THIRTY_MINUTES = 30 * 60 * 1000;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again through hide/show at least 30 minutes after the
        // last refresh. lastRefreshTime > 0 means onViewCreated has run. The timer restarts even
        // if no reload follows, for example while a manual address is set.
        if (!hidden && lastRefreshTime > 0 && (System.currentTimeMillis() - lastRefreshTime) >= THIRTY_MINUTES) {
            lastRefreshTime = System.currentTimeMillis();
            SearchAddrbean addr = AppUtils.searchAddress;
            // Locates again only when no address was chosen or the chosen one is location-based.
            // Clearing locationResolved keeps requestLocation from returning early.
            if (addr == null || addr.isLoc()) {
                locationResolved = false;
                pageNum = 1;
                srvMassagist.scrollToPosition(0);
                checkLocationPermission(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same rule as onHiddenChanged. isVisible() leaves out a hidden fragment, whose return is
        // handled by onHiddenChanged.
        if (isVisible() && lastRefreshTime > 0 && (System.currentTimeMillis() - lastRefreshTime) >= THIRTY_MINUTES) {
            lastRefreshTime = System.currentTimeMillis();
            SearchAddrbean addr = AppUtils.searchAddress;
            if (addr == null || addr.isLoc()) {
                locationResolved = false;
                pageNum = 1;
                srvMassagist.scrollToPosition(0);
                checkLocationPermission(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        // Starts the timer once initViews has run; requestLocation also sets it when it gets past
        // its guard.
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Builds the query from the current page, filters and coordinates, then hands it to the
     * presenter. Results arrive later in getMassagistListResult or requestFailureWithCode.
     */
    private void loadMassagists(boolean showLoading) {

        Map<String, String> map = new HashMap<>();

        map.put("pageNum", pageNum + "");
        map.put("pageSize", "" + pageSize);

        /**
         * 地理位置
         */

        if (AppUtils.searchAddress != null && !AppUtils.searchAddress.isLoc()) {
            // Coordinate priority: a chosen address that is not location-based wins, then the
            // fragment's resolved latitude/longitude, then a fixed pair together with the fixed
            // city label.
            map.put("lon", AppUtils.searchAddress.getLon());
            map.put("lat", AppUtils.searchAddress.getLat());
        } else if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            map.put("lon", longitude);
            map.put("lat", latitude);
        } else {
            // Fixed fallback coordinates; the location label is set to match them.
            map.put("lon", "114.041422");
            map.put("lat", "22.618681");

            tvLocation.setText("深圳市");
        }

        /**
         * 排序：距离、评价、接单量、人气
         */

        map.put("order", sortType + "");

        /**
         * 技师性别
         */

        if (sex != -1) {
            map.put("sex", sex + "");
        }

        if (age != -1) {
            map.put("age", age + "");
        }

        // The keyword is trimmed, and a blank or whitespace-only entry sends no nickname.
        if (!TextUtils.isEmpty(edtKey.getText().toString().trim()))
            map.put("nickname", edtKey.getText().toString().trim());

        // Created lazily, including again after onDestroy has nulled it.
        if (massagistListPresenter == null)
            massagistListPresenter = new MassagistListPresenter(MassagistFragment.this);

        if (showLoading) {
            frLoading.setVisibility(View.VISIBLE);
        }

        massagistListPresenter.requestMassagistList(map);
    }

    /**
     * Toggles the favourite state of the massagist at position. The position is passed through the
     * presenter so that collectResult can update the same row.
     */
    public void collectMassagist(MassagistBean massagistBean, int position) {

        // A user who is not logged in is sent to login, and no request is made.
        if (AppUtils.getUserInfo() == null) {
            LoginActivity.start(getActivity());
            return;
        }

        Map<String, String> map = new HashMap<>();

        // The massagist's id is sent under the key "userId".
        map.put("userId", massagistBean.getId());

        if (collectPresenter == null)
            collectPresenter = new CollectPresenter(MassagistFragment.this);

        frLoading.setVisibility(View.VISIBLE);

        collectPresenter.requestCollect(map, position);
    }

    /**
     * 请求位置权限
     */

    private void checkLocationPermission(boolean showLoading) {

        // Both location permissions are checked together.
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        if (AppUtils.checkPermissions(getActivity(), permissions)) {

            // 定位

            requestLocation(showLoading);

        } else {

            // When AppUtils.isVersionSame holds, the stored "location" flag (default true) decides
            // the path. false loads at once; true shows a dialog first. Otherwise the system
            // permission request is made directly.
            if (AppUtils.isVersionSame(getActivity())) {
                boolean value = SettingsStore.getBoolean(getActivity(), "location", true);

                if (!value) {
                    loadMassagists(showLoading);
                } else {
                    // The dialog's first click handler stores false and loads without location;
                    // the second asks the system for the permissions.
                    DialogHelper.getInstance().showNormalDialog(getActivity(), getString(R.string.warning_tip), getString(R.string.location_massagist_tips), getString(R.string.unauthorized), getString(R.string.authorize), view -> {

                        SettingsStore.putValue(getActivity(), "location", false);

                        loadMassagists(showLoading);

                    }, view -> requestPermissions(permissions, PERMISSION_REQUEST_CODE));

                }
            } else {
                requestPermissions(permissions, PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void getMassagistListResult(ObjModeBean<List<MassagistBean>> massagistListObjModeBean) {

        // The loader and both the refresh and load-more indicators always stop. A null response or
        // null data returns early, leaving the list and empty view as they were.
        frLoading.setVisibility(View.GONE);
        srvMassagist.completeLoadMore();
        srvMassagist.completeRefresh();

        if (massagistListObjModeBean == null || massagistListObjModeBean.getData() == null)
            return;

        try {
            List<MassagistBean> data = massagistListObjModeBean.getData();

            // Page 1 replaces the list rather than adding to it.
            if (pageNum == 1) {
                adapter.dataList.clear();
            }

            if (data != null && data.size() > 0) {
                for (MassagistBean entity : data) {
                    // Rows already in the list, by MassagistBean equality, are skipped, so
                    // overlapping pages do not repeat entries.
                    if (adapter.dataList != null && !adapter.dataList.contains(entity)) {
                        adapter.dataList.add(entity);
                    }
                }
                // pageNum advances only for a non-empty page. After an empty page, the next
                // load-more asks for the same page again.
                pageNum++;
            }

            // The list is marked finished when it holds more than 5 rows and the last page was
            // short. For example, after 7 + 5 rows, 12 > 5 and 5 < 7, so load-more stops. A first
            // page of 3 rows does not set it, because 3 is not > 5.
            if (adapter.dataList != null && adapter.dataList.size() > pageSize - 2 && (data == null || data.size() < pageSize))
                srvMassagist.setNoMore(true);

            adapter.notifyDataSetChanged();

            updateEmptyView();
        } catch (Exception e) {
            // If processing throws, the empty view is still updated from whatever the list holds.
            updateEmptyView();
        }
    }

    @Override
    public void collectResult(ObjModeBean<String> objModeBean, int position) {

        frLoading.setVisibility(View.GONE);

        // Only in-range positions are handled. The local flag flips from its current value ("1"
        // becomes "0", anything else becomes "1") with a matching toast; the response body is not
        // read.
        if (adapter.dataList != null && adapter.dataList.size() > position) {
            if (AppUtils.trimOrEmpty(adapter.dataList.get(position).getIsCollect()).equals("1")) {
                adapter.dataList.get(position).setIsCollect("0");
                AppUtils.showShortToastRes(getActivity(), R.string.cancel_collect_success);
            } else {
                adapter.dataList.get(position).setIsCollect("1");
                AppUtils.showShortToastRes(getActivity(), R.string.collect_success);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        // On any request failure, both indicators stop and the empty view is shown if the list is
        // empty; the server message is shown as a toast.
        frLoading.setVisibility(View.GONE);
        srvMassagist.completeLoadMore();
        srvMassagist.completeRefresh();

        updateEmptyView();

        AppUtils.showShortToastText(getActivity(), message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the address screen, with a shared address set, changes the
        // query.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == LOCATION_REQUEST_CODE) {

                SearchAddrbean searchAddress = AppUtils.searchAddress;

                if (searchAddress != null) {

                    /**
                     * 基于地理位置查询
                     */

                    if (searchAddress.isLoc()) {
                        // A location-based address has its coordinates copied into
                        // latitude/longitude, so loadMassagists uses them through its second
                        // branch. Any other address is read directly by its first branch.
                        latitude = AppUtils.searchAddress.getLat();
                        longitude = AppUtils.searchAddress.getLon();
                    }

                    /**
                     * 更新定位名称
                     */

                    tvLocation.setText(AppUtils.trimOrEmpty(AppUtils.searchAddress.getName()));

                    /**
                     * 刷新列表
                     */

                    srvMassagist.scrollToPosition(0);
                    pageNum = 1;
                    loadMassagists(true);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again from page 1. It locates again only when there is no manual
        // address, or a location-based one, and permission is granted; the listener then loads. In
        // every other case it loads directly.
        pageNum = 1;

        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        if (AppUtils.searchAddress == null || AppUtils.searchAddress.isLoc()) {
            if (AppUtils.checkPermissions(getActivity(), permissions)) {
                locationResolved = false;
                requestLocation(false);
            } else {
                loadMassagists(false);
            }
        } else {
            loadMassagists(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the current pageNum, which the last non-empty result has already advanced.
        loadMassagists(false);
    }

    private void updateEmptyView() {
        // An empty list hides the recycler, and pull-to-refresh with it. Reloading is then done by
        // tapping ll_empty, which onViewClicked handles.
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
}
