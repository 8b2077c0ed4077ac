/*
 * Lets the user pick a service address from three sources: saved addresses, nearby points of
 * interest and a keyword search. Saved addresses come from AddressPresenter and are shown as rows
 * in a header above the paged nearby list. Nearby places are pages of reverse-geocode results
 * around either the device location or a city picked in SelectCityActivity, and `pageIndex` tracks
 * the next page. Keyword searches fill a second paged list inside `cityName`, tracked by
 * `searchPageIndex`. A chosen address is written into the shared `AppUtils.searchAddress` and the
 * screen finishes with RESULT_OK, so the caller reads the choice from that static field and not
 * from the result Intent.
 */
package com.zaltaro.massage.massagist.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.AddressBean;
import com.zaltaro.massage.bean.AddressChangeEvent;
import com.zaltaro.massage.bean.CityInfoBean;
import com.zaltaro.massage.bean.LoginEvent;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.SearchAddrbean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.massagist.activity.SelectCityActivity;
import com.zaltaro.massage.massagist.adapter.NearbyAdapter;
import com.zaltaro.massage.mine.activity.AddAddressActivity;
import com.zaltaro.massage.mine.activity.AddressManageActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import app.massage.callback.AddressListCallback;
import app.massage.presenter.AddressPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.SettingsStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description:选择服务地址
 */

public class ServiceAddrActivity extends BaseActivity implements AddressListCallback, View.OnClickListener {

    /**
     * Receives the single location fix. It holds the activity only through a weak reference, so a
     * callback that arrives after the screen is gone or finishing does nothing.
     */
    public static class LocationUpdateListener implements TencentLocationListener {
        public WeakReference<ServiceAddrActivity> activityRef;

        public LocationUpdateListener(WeakReference<ServiceAddrActivity> ref) {
            activityRef = ref;
        }

        @Override
        public void onLocationChanged(final TencentLocation location, int error, String reason) {
            if (activityRef != null) {
                final ServiceAddrActivity activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    if (location != null) {
                        // Only strictly positive coordinates count as a usable fix. A latitude or
                        // longitude of zero or below skips the coordinate and nearby-list updates,
                        // but the city and address text below are still refreshed.
                        if (location.getLatitude() > 0 && location.getLongitude() > 0) {
                            // Coordinates are kept as strings in both the shared AppUtils fields
                            // and the activity's own fields. The activity copies feed load-more
                            // and the current-address row.
                            AppUtils.currentLat = location.getLatitude() + "";
                            AppUtils.currentLon = location.getLongitude() + "";
                            activity.latitude = location.getLatitude() + "";
                            activity.longitude = location.getLongitude() + "";
                            activity.locationObtained = true;

                            LatLng latLng = new LatLng();
                            latLng.setLatitude(location.getLatitude());
                            latLng.setLongitude(location.getLongitude());

                            //拿到位置后，给适配器设置经纬度
                            activity.nearbyAdapter.setLocation(location.getLatitude() + "",
                                    location.getLongitude() + "");

                            activity.searchAdapter.setLocation(location.getLatitude() + "",
                                    location.getLongitude() + "");

                            // Marks the nearby list as based on the device position and restarts
                            // paging at 1, so geocodeLocation clears old rows before adding the
                            // first page. `cityInfo` is then cleared so later load-more requests
                            // use these coordinates, not a previously picked city.
                            activity.nearbyAdapter.setCurrentFirst(true);
                            activity.pageIndex = 1;
                            //附近的地址
                            activity.geocodeLocation(latLng);

                            //置空
                            activity.cityInfo = null;
                        }
                        // City fields and the city label change only when the fix carries a
                        // province. A fix without a province keeps the earlier `cityName`, which
                        // still bounds keyword searches.
                        if (!TextUtils.isEmpty(location.getProvince())) {
                            AppUtils.currentProvince = location.getProvince();
                            AppUtils.currentCity = location.getCity();
                            activity.cityName = location.getCity();
                            AppUtils.currentDistrict = location.getDistrict();
                            activity.tvCity.setText(AppUtils.trimOrEmpty(activity.cityName));
                        }
                        // The address label is filled from a runnable posted 10 ms later. When the
                        // location name is empty it falls back to the district followed by the
                        // empty name, so effectively just the district.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(location.getName())) {
                                    activity.tvCurrentAddress.setText(AppUtils.trimOrEmpty(location.getName()));
                                } else {
                                    activity.tvCurrentAddress.setText(AppUtils.trimOrEmpty(location.getDistrict())
                                            + AppUtils.trimOrEmpty(location.getName()));
                                }
                            }
                        }, 10);
                    }

                    // The listener removes itself after its first callback, so only one update is
                    // handled per request. This runs whenever the activity is alive, even when the
                    // location is null; any exception is printed and ignored.
                    try {
                        TencentLocationManager.getInstance(activity.getApplicationContext()).removeUpdates(this);//移除定位请求
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Status changes are not used; only the location callback matters.
         */
        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }
    }

    @BindView(R.id.tv_right)
    public TextView tvRight;

    //搜索相关
    @BindView(R.id.tv_search)
    public TextView tvSearch;

    @BindView(R.id.ll_search)
    public LinearLayout llSearch;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    //顶部的城市位置
    @BindView(R.id.tv_city)
    public TextView tvCity;

    @BindView(R.id.tv_current_address)
    public TextView tvCurrentAddress;

    //搜索框的值
    @BindView(R.id.edt_key)
    public EditText edtKey;


    //常用地址列表布局
    public LinearLayout addressListContainer;


    //附近地址
    @BindView(R.id.srv_address)
    public SuperRecyclerView srvAddress;

    /**
     * The "add address" link in the header. It is shown when the user has three or fewer saved
     * addresses, or after the list is expanded, and it swaps visibility with `moreAddressView`.
     */
    public TextView addAddressView;

    /**
     * The "more" link. It is shown only when more than three saved addresses exist, and tapping it
     * expands the header to the full list.
     */
    public TextView moreAddressView;

    //附近地址适配器
    public NearbyAdapter nearbyAdapter;


    //搜索地址适配器
    public NearbyAdapter searchAdapter;


    /**
     * The tip layout shown instead of search results whenever the search list is empty, hidden or
     * has failed.
     */
    @BindView(R.id.ll_tip)
    public LinearLayout llTip;

    @BindView(R.id.srv_search_address)
    public SuperRecyclerView srvSearchAddress;


    /**
     * Latitude string of the last accepted fix, null until one arrives. It is read by load-more on
     * the nearby list and by the current-address row.
     */
    public String latitude;

    public String longitude;

    //地址相关
    public AddressPresenter addressPresenter;

    //选择城市的code
    public static final int REQUEST_CITY_CODE = 1002;

    //权限
    public final int requestCode = 1001;

    //城市发生了切换
    public CityInfoBean cityInfo;

    //位置是否已获取
    public boolean locationObtained = false;

    /**
     * Full saved-address list from the last presenter result. The header shows at most three of
     * these until the "more" link renders them all.
     */
    public ArrayList<AddressBean> addresses = new ArrayList<>();

    //service
    public TencentSearch tencentSearch;

    // 附近地址的页数
    public int pageIndex = 1;

    // 搜索的适配器页数
    public int searchPageIndex = 1;

    // 每页查询的数量
    public int pageSize = 20;

    // 默认搜索区域
    public String cityName = "";

    /**
     * Starts this screen for a result from a fragment. RESULT_OK only signals that a choice was
     * made; the chosen data itself is in `AppUtils.searchAddress`.
     */
    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ServiceAddrActivity.class);
        AppUtils.startFragmentForResult(fragment, intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_addr);
        // Binding must follow setContentView so the @BindView fields resolve, and must precede
        // initViews, which uses them.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Order matters here. Both adapters are created before initHeaderView adds the header to
     * `nearbyAdapter`, and before checkLocationPermission, whose location callback writes to both
     * adapters.
     */
    private void initViews() {
        tvTitle.setText(R.string.select_service_addr);
        tvRight.setText(R.string.manage);
        // The default search region is the last known city, which may be an empty string before
        // any fix.
        cityName = AppUtils.trimOrEmpty(AppUtils.currentCity);
        tvCity.setText(cityName); // 这是原来的位置,
        tvRight.setVisibility(View.VISIBLE);
        AppUtils.setTextViewColor(getActivity(), tvRight, R.color.color_cf48ff);
        //初始化列表
        // 找到 第一个 recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        srvAddress.setLayoutManager(linearLayoutManager);
        srvAddress.setRefreshEnabled(false);
        srvAddress.setLoadMoreEnabled(true);
        srvAddress.setLoadingMoreProgressStyle(23);
        nearbyAdapter = new NearbyAdapter(this, null);
        srvAddress.setAdapter(nearbyAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        srvSearchAddress.setLayoutManager(linearLayoutManager1);
        srvSearchAddress.setRefreshEnabled(false);
        srvSearchAddress.setLoadMoreEnabled(true);
        srvSearchAddress.setLoadingMoreProgressStyle(23);
        searchAdapter = new NearbyAdapter(this, null);
        // The search list is never marked as current-position-first; only the nearby list toggles
        // that flag.
        searchAdapter.setCurrentFirst(false);
        srvSearchAddress.setAdapter(searchAdapter);


        initListeners();
        initHeaderView();
        //地址相关
        if (AppUtils.getUserInfo() != null) {
            // Saved addresses load only for a logged-in user. Otherwise the header stays empty
            // until a LoginEvent arrives.
            loadAddressList(true);
        }
        //权限相关
        checkLocationPermission();
    }

    private void initListeners() {
        srvAddress.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                //继续请求
                LatLng latLng = new LatLng();
                // Load-more uses the picked city's coordinates when one is set, otherwise the last
                // fix. geocodeLocation reads `pageIndex`, which the previous successful page
                // advanced, so this fetches the next page.
                if (cityInfo != null) {
                    latLng.setLatitude(AppUtils.toDouble(cityInfo.getLat()));
                    latLng.setLongitude(AppUtils.toDouble(cityInfo.getLon()));
                } else {
                    latLng.setLatitude(AppUtils.toDouble(latitude));
                    latLng.setLongitude(AppUtils.toDouble(longitude));
                }
                geocodeLocation(latLng);
            }
        });

        //上啦的监听
        srvSearchAddress.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            // Fetches the next search page using the current `searchPageIndex`, which advances
            // after each non-empty page.
            @Override
            public void onLoadMore() {
                //请求更多
                searchTencentAddress();
            }
        });


        // Touching the field opens the search panel and shows the tip when no results are on
        // display. Returning false lets the touch still reach the EditText for focus and cursor
        // placement.
        edtKey.setOnTouchListener((v, event) -> {
            llSearch.setVisibility(View.VISIBLE);
            if (searchAdapter == null || searchAdapter.dataList == null ||
                    searchAdapter.dataList.size() == 0 || srvSearchAddress.getVisibility() == View.GONE) {
                llTip.setVisibility(View.VISIBLE);
            }
            return false;
        });

        //监听回车事件
        edtKey.setOnKeyListener((view, i, keyEvent) -> {
            // Enter restarts the search at page 1. Returning false leaves the key to the
            // EditText's own handling.
            if (i == KeyEvent.KEYCODE_ENTER) {
                llSearch.setVisibility(View.VISIBLE);
                if (searchAdapter == null || searchAdapter.dataList == null ||
                        searchAdapter.dataList.size() == 0 || srvSearchAddress.getVisibility() == View.GONE) {
                    llTip.setVisibility(View.VISIBLE);
                }
                searchPageIndex = 1;
                searchTencentAddress();
            }
            return false;
        });

        //文字变化事件
        edtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The right-hand button doubles as "cancel" while the field is blank or only
            // whitespace. onClick compares the button's text with the cancel string to decide
            // which action to run.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0 || "".equals(s.toString().trim())) {
                    tvSearch.setText(R.string.cancel);//取消
                } else {
                    tvSearch.setText(R.string.search);
                }
            }
        });


    }

    /**
     * The header is inflated once and added to `nearbyAdapter`, so saved addresses scroll above
     * nearby results. Its container and both links are kept in fields for getAddressListResult and
     * the "more" action.
     */
    private void initHeaderView() {
        View view = View.inflate(getActivity(), R.layout.header_address, null);
        addressListContainer = (LinearLayout) view.findViewById(R.id.ll_address);
        addAddressView = (TextView) view.findViewById(R.id.tv_add_address);
        addAddressView.setOnClickListener(this);
        moreAddressView = (TextView) view.findViewById(R.id.tv_more_address);
        moreAddressView.setOnClickListener(this);
        //添加头部布局
        nearbyAdapter.addHeaderView(view);
    }


    // 重新定位
    private void requestLocation() {
        // Once a fix has been accepted, no new request is made. The locate button clears
        // `locationObtained` to force a fresh fix.
        if (locationObtained) {
            return;
        }
        tvCurrentAddress.setText("定位中...");
        final TencentLocationManager mLocationManager = TencentLocationManager.getInstance(getActivity().getApplicationContext());
        LocationUpdateListener mLocationListener = new LocationUpdateListener(new WeakReference<>(ServiceAddrActivity.this));
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(3)
                .setAllowCache(false)
                .setAllowGPS(true)
                .setLocMode(10)
                .setIndoorLocationMode(true);
        // The request is issued from a background thread, but callbacks are delivered on the main
        // looper so the listener can update views directly.
        new Thread(() -> mLocationManager.requestSingleFreshLocation(request, mLocationListener, Looper.getMainLooper()))
            .start();
    }


    /**
     * 检测当前权限
     */
    private void checkLocationPermission() {
        // If location permission is already held, a fix is requested at once. Otherwise
        // `AppUtils.isVersionSame` decides between asking the system directly and first showing
        // this screen's own dialog. In the dialog path, a stored `location` flag (default true)
        // set to false records an earlier refusal, after which only a hint is shown.
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        if (AppUtils.checkPermissions(getActivity(), permissions)) {
            requestLocation();
        } else {
            if (!AppUtils.isVersionSame(getActivity())) {
                ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
            } else {
                if (!SettingsStore.getBoolean(getActivity(), "location", true)) { // 拒绝过权限
                    tvCurrentAddress.setText("请开启定位后重新定位");
                } else { // 第一次
                    DialogHelper.getInstance().showNormalDialog(getActivity(), getString(R.string.warning_tip),
                            getString(R.string.location_massagist_tips), getString(R.string.unauthorized),
                            getString(R.string.authorize), v -> {
                                SettingsStore.putValue(getActivity(), "location", false);
                                tvCurrentAddress.setText("请开启定位后重新定位");
                            }, v -> ActivityCompat.requestPermissions(getActivity(), permissions, requestCode));
                }
            }
        }

    }


    //获取地址列表
    private void loadAddressList(boolean showLoading) {
        // The presenter is created lazily and reused. Its answer arrives through
        // getAddressListResult, or through requestFailureWithCode on failure; both close the
        // loading dialog.
        if (addressPresenter == null) {
            addressPresenter = new AddressPresenter(this);
        }
        if (showLoading) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }
        addressPresenter.loadAddressList();
    }


    //开始搜索
    private void searchTencentAddress() {
        // A blank keyword returns before any request is made, and the page index stays unchanged.
        String keyWord = edtKey.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        setSoftInputVisible(false);
        // 参数配置
        SearchParam searchParam = new SearchParam();
        // The search is bounded to `cityName`, with the region allowed to extend automatically,
        // and returns 20 results per page at `searchPageIndex`.
        searchParam.keyword(keyWord)
                .boundary(new SearchParam.Region(cityName).autoExtend(true))
                .pageSize(pageSize)
                .pageIndex(searchPageIndex);
        // 异步请求数据
        if (tencentSearch == null) {
            tencentSearch = new TencentSearch(this);
        }
        tencentSearch.search(searchParam, new HttpResponseListener<SearchResultObject>() {
            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                // On failure the list is hidden and the tip shown, but rows already loaded stay in
                // the adapter.
                srvSearchAddress.completeLoadMore();
                srvSearchAddress.setVisibility(View.GONE);
                llTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int arg0, SearchResultObject obj) {
                srvSearchAddress.completeLoadMore();
                if (obj != null) {
                    List<AddressBean> addrlist = new ArrayList<>();
                    //适配器
                    if (searchAdapter != null) {
                        if (searchAdapter.dataList == null) {
                            searchAdapter.dataList = new ArrayList<>();
                        }
                        // Page 1 replaces previous results and scrolls to the top; later pages
                        // append.
                        if (searchPageIndex == 1) {
                            searchAdapter.dataList.clear();
                            srvSearchAddress.scrollToPosition(0);
                        }
                    }
                    if (!obj.data.isEmpty()) {
                        for (SearchResultObject.SearchResultData data : obj.data) {
                            new AddressBean();
                            AddressBean addressBean = new AddressBean();
                            addressBean.setName(data.title);
                            // Each entry stores its address as "address-title". selectAddress and
                            // the header rows split on "-" and treat the last part as the display
                            // name, so "Road 1-Hotel A" is shown as "Hotel A".
                            addressBean.setAddr(data.address + "-" + data.title);
                            addressBean.setLat(data.latLng.latitude + "");
                            addressBean.setLon(data.latLng.longitude + "");
                            addrlist.add(addressBean);
                        }
                        searchAdapter.dataList.addAll(addrlist);
                        // The page counter advances only when a page returns data, so an empty
                        // page is requested again with the same index. For example, after pages 1
                        // and 2 load, `searchPageIndex` is 3.
                        searchPageIndex++;
                    }

                    // Visibility follows whether any results have accumulated across all loaded
                    // pages, not just the latest one.
                    if (searchAdapter.dataList != null && searchAdapter.dataList.size() > 0) {
                        srvSearchAddress.setVisibility(View.VISIBLE);
                        llTip.setVisibility(View.GONE);
                    } else {
                        srvSearchAddress.setVisibility(View.GONE);
                        llTip.setVisibility(View.VISIBLE);
                    }
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 根据经纬度逆地址解析，获取附近地址
     *
     * @param latLng 经纬度
     */
    private void geocodeLocation(LatLng latLng) {
        // Reverse-geocodes the point and asks for nearby points of interest in the page given by
        // `pageIndex`, 20 per page. A null point is ignored.
        if (latLng == null) {
            return;
        }
        Geo2AddressParam.PoiOptions options = new Geo2AddressParam.PoiOptions();
        options.setPageIndex(pageIndex);
        options.setPageSize(20);
        // Restricts the returned points of interest to the listed categories.
        options.setCategorys("房产小区,酒店宾馆");
        Geo2AddressParam param = new Geo2AddressParam().location(latLng)
                .getPoi(true).setPoiOptions(options);
        if (tencentSearch == null) {
            tencentSearch = new TencentSearch(this);
        }
        tencentSearch.geo2address(param, new HttpResponseListener<Geo2AddressResultObject>() {
            @Override
            public void onSuccess(int arg0, Geo2AddressResultObject obj) {
                srvAddress.completeLoadMore();
                //第一页时清空列表
                if (pageIndex == 1) {
                    // On page 1 the list is cleared as soon as a response arrives, before the
                    // response is checked, so an empty first page leaves the list empty.
                    nearbyAdapter.dataList.clear();
                    srvAddress.scrollToPosition(0);
                }
                if (null != obj) {
                    if (null != obj.result) {
                        if (!obj.result.pois.isEmpty()) {
                            List<AddressBean> datas = new ArrayList<>();
                            for (Poi poi : obj.result.pois) {
                                AddressBean addressBean = new AddressBean();
                                addressBean.setName(poi.title);
                                addressBean.setAddr(poi.address + "-" + poi.title);
                                addressBean.setLat(poi.latLng.latitude + "");
                                addressBean.setLon(poi.latLng.longitude + "");
                                datas.add(addressBean);
                            }
                            nearbyAdapter.dataList.addAll(datas);
                            // Advances only after a non-empty page. A failure or empty page keeps
                            // the index, so the next load-more retries the same page.
                            pageIndex++;
                        }
                        //更新界面
                        nearbyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                // A failure only stops the load-more spinner; the rows and `pageIndex` stay
                // unchanged.
                srvAddress.completeLoadMore();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A PERMISSION_GRANTED result is 0, so all zeros means every requested permission was
        // granted. Only then is a fix requested.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            if (requestCode == this.requestCode) {
                requestLocation();
            }
        } else {
            if (requestCode == this.requestCode) {
                // The refusal flag is stored only in the `isVersionSame` case, which matches
                // checkLocationPermission, the only place that flag is read.
                if (AppUtils.isVersionSame(getActivity())) {
                    SettingsStore.putValue(getActivity(), "location", false);
                }
                tvCurrentAddress.setText("请开启定位后重新定位");
            }
        }
    }


    //返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // A picked city becomes the new search region and the centre for nearby results: paging
        // restarts and the list is no longer marked as current-position-first. `cityInfo` stays
        // set, so load-more keeps paging around the city until a new fix clears it.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CITY_CODE) {
                CityInfoBean item = data.getParcelableExtra("city");
                cityInfo = item;
                if (cityInfo != null) {
                    cityName = AppUtils.trimOrEmpty(cityInfo.getAreaName());
                    tvCity.setText(cityName);
                    //再请求一次
                    LatLng latLng = new LatLng();
                    latLng.setLatitude(AppUtils.toDouble(cityInfo.getLat()));
                    latLng.setLongitude(AppUtils.toDouble(cityInfo.getLon()));
                    pageIndex = 1;
                    nearbyAdapter.setCurrentFirst(false);
                    geocodeLocation(latLng);
                }
            }
        }
    }


    //登录状态变化
    @Subscribe
    public void onLogin(LoginEvent loginEvent) {
        // Reloads saved addresses without a loading dialog once a login event reports success.
        if (loginEvent != null && loginEvent.isLogin()) {
            loadAddressList(false);
        }
    }

    @Subscribe
    public void onAddressChange(AddressChangeEvent addressChangeEvent) {
        // Saved addresses changed elsewhere trigger a quiet reload. The adapter check skips events
        // that arrive before initViews has built the lists.
        if (addressChangeEvent != null && nearbyAdapter != null) {
            loadAddressList(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and drops the reference; a later loadAddressList would create a
        // new one.
        if (addressPresenter != null) {
            addressPresenter.detachView();
            addressPresenter = null;
        }
    }

    /**
     * Closes the loading dialog opened by loadAddressList and shows the server's message.
     */
    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), msg);
    }

    /**
     * Handles the ButterKnife-bound ids as well as the two header links, which are registered
     * through setOnClickListener(this) in initHeaderView.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.ll_current_address, R.id.tv_city, R.id.tv_search, R.id.tv_location, R.id.tv_right,
            R.id.edt_key})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edt_key:
                llSearch.setVisibility(View.VISIBLE);
                if (searchAdapter == null || searchAdapter.dataList == null ||
                        searchAdapter.dataList.size() == 0 || srvSearchAddress.getVisibility() == View.GONE) {
                    llTip.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_right:
                if (AppUtils.getUserInfo() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                setSoftInputVisible(false);
                AddressManageActivity.start(getActivity());
                break;
            case R.id.tv_location:
                locationObtained = false;
                checkLocationPermission();
                break;
            case R.id.tv_city:
                setSoftInputVisible(false);
                SelectCityActivity.start(getActivity(), REQUEST_CITY_CODE);
                break;
            case R.id.tv_search:
                // In cancel mode the results are cleared, the panel closed and the button reset;
                // otherwise a fresh page-1 search runs.
                if (tvSearch.getText().toString().equals(getText(R.string.cancel))) {
                    //清空
                    if (searchAdapter != null && searchAdapter.dataList != null && searchAdapter.dataList.size() > 0) {
                        searchAdapter.dataList.clear();
                        searchAdapter.notifyDataSetChanged();
                    }
                    llSearch.setVisibility(View.GONE);
                    //取消
                    tvSearch.setText(R.string.search);
                    //软键盘隐藏
                    setSoftInputVisible(false);
                } else {
                    llSearch.setVisibility(View.VISIBLE);
                    if (searchAdapter == null || searchAdapter.dataList == null ||
                            searchAdapter.dataList.size() == 0 || srvSearchAddress.getVisibility() == View.GONE) {
                        llTip.setVisibility(View.VISIBLE);
                    }
                    searchPageIndex = 1;
                    searchTencentAddress();
                }
                break;
            case R.id.ll_current_address:
                // A position is returned only when a positive latitude is known. It is flagged
                // `loc` true to mark the device location, while saved or listed addresses use
                // false.
                if (AppUtils.toFloat(latitude) > 0 && AppUtils.toFloat(latitude) > 0) {
                    if (AppUtils.searchAddress == null) {
                        AppUtils.searchAddress = new SearchAddrbean();
                    }
                    AppUtils.searchAddress.setLat(latitude);
                    AppUtils.searchAddress.setLon(longitude);
                    AppUtils.searchAddress.setName(tvCurrentAddress.getText().toString());
                    AppUtils.searchAddress.setLoc(true);
                    setResult(RESULT_OK, new Intent());
                }

                // When the search panel is open, this back press only closes the panel, so the
                // screen stays open.
                onBackPressed();
                break;
            case R.id.tv_more_address:
                // Expands the header to every saved address and swaps the "more" link for the
                // "add" link.
                addAddressView.setVisibility(View.VISIBLE);
                moreAddressView.setVisibility(View.GONE);
                addressListContainer.removeAllViews();
                for (AddressBean address : this.addresses) {
                    View layout = View.inflate(getActivity(), R.layout.item_service_addr, null);
                    TextView tvDoorNum = layout.findViewById(R.id.tv_door_num);
                    TextView tvAddress = layout.findViewById(R.id.tv_address);
                    // Splits the stored "a-b-c" address. For example, "Prov-Road 5-Tower B" gives
                    // the door line "Tower B" plus the house number, and the address line
                    // "Prov-Road 5", rejoined with dashes between the leading parts.
                    String[] addr = AppUtils.trimOrEmpty(address.getAddr()).split("-");
                    if (addr.length >= 2) {
                        String detailAddress = AppUtils.trimOrEmpty(addr[addr.length - 1]);
                        tvDoorNum.setText(detailAddress + AppUtils.trimOrEmpty(address.getHouseNum()));
                        StringBuffer buffer = new StringBuffer();
                        for (int j = 0; j < addr.length - 1; j++) {
                            buffer.append(AppUtils.trimOrEmpty(addr[j]));
                            if (j < addr.length - 2) {
                                buffer.append("-");
                            }
                        }
                        tvAddress.setText(buffer.toString());
                    } else {
                        tvDoorNum.setText(AppUtils.trimOrEmpty(address.getHouseNum()));
                        tvAddress.setText(AppUtils.trimOrEmpty(address.getAddr()));
                    }
                    //触发
                    layout.findViewById(R.id.ll_root).setOnClickListener(v -> {
                        if (!isFinishing()) {
                            selectAddress(address);
                        }
                    });
                    addressListContainer.addView(layout);
                }
                break;
            case R.id.tv_add_address:
                if (AppUtils.getUserInfo() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                setSoftInputVisible(false);
                AddAddressActivity.start(getActivity());
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;

        }
    }

    /**
     * 选择地址
     *
     * @param address
     */
    public void selectAddress(AddressBean address) {
        // Builds the result from the address: coordinates, plus a name made of the last "-"
        // segment followed by the house number, or the house number alone when there is no dash.
        // It then finishes with RESULT_OK and the backward transition.
        if (address == null) {
            return;
        }
        if (AppUtils.searchAddress == null) {
            AppUtils.searchAddress = new SearchAddrbean();
        }
        AppUtils.searchAddress.setLat(address.getLat());
        AppUtils.searchAddress.setLon(address.getLon());
        String[] addr = AppUtils.trimOrEmpty(address.getAddr()).split("-");
        if (addr.length >= 2) {
            String detailAddress = AppUtils.trimOrEmpty(addr[addr.length - 1]);
            AppUtils.searchAddress.setName(detailAddress + AppUtils.trimOrEmpty(address.getHouseNum()));
        } else {
            AppUtils.searchAddress.setName(AppUtils.trimOrEmpty(address.getHouseNum()));
        }
        AppUtils.searchAddress.setLoc(false);
        setResult(RESULT_OK, new Intent());
        this.finish();
        AppUtils.applyBackwardTransition(this);
    }

    //列表返回了
    @Override
    public void getAddressListResult(ObjModeBean<List<AddressBean>> objModeBean) {
        // The loading dialog is closed first, even when the response carries no data.
        DialogHelper.getInstance().dismissLoadingDialog();
        if (objModeBean == null || objModeBean.getData() == null) {
            return;
        }
        // Any exception while building the rows is printed and ignored, leaving whatever rows were
        // already added.
        try {
            List<AddressBean> addresses = objModeBean.getData();
            this.addresses.clear();
            this.addresses.addAll(addresses);
            addressListContainer.removeAllViews();
            List<AddressBean> requestAddress = new ArrayList<>();
            // With more than three addresses only the first three rows and the "more" link are
            // shown. For example, five saved addresses give three rows, while all five stay in
            // `addresses` for expansion.
            if (addresses.size() > 3) { // 如果个数超过3，只显示3个
                requestAddress.addAll(addresses.subList(0, 3));
                addAddressView.setVisibility(View.GONE);
                moreAddressView.setVisibility(View.VISIBLE);
            } else {
                requestAddress.addAll(addresses);
                addAddressView.setVisibility(View.VISIBLE);
                moreAddressView.setVisibility(View.GONE);
            }
            for (AddressBean address : requestAddress) {
                View layout = View.inflate(getActivity(), R.layout.item_service_addr, null);
                TextView tvDoorNum = layout.findViewById(R.id.tv_door_num);
                TextView tvAddress = layout.findViewById(R.id.tv_address);
                String[] addr = AppUtils.trimOrEmpty(address.getAddr()).split("-");
                if (addr.length >= 2) {
                    String detailAddress = AppUtils.trimOrEmpty(addr[addr.length - 1]);
                    tvDoorNum.setText(detailAddress + AppUtils.trimOrEmpty(address.getHouseNum()));
                    StringBuffer buffer = new StringBuffer();
                    for (int j = 0; j < addr.length - 1; j++) {
                        buffer.append(AppUtils.trimOrEmpty(addr[j]));
                        if (j < addr.length - 2) {
                            buffer.append("-");
                        }
                    }
                    tvAddress.setText(buffer.toString());
                } else {
                    tvDoorNum.setText(AppUtils.trimOrEmpty(address.getHouseNum()));
                    tvAddress.setText(AppUtils.trimOrEmpty(address.getAddr()));
                }
                // Taps are ignored once the activity is finishing.
                layout.findViewById(R.id.ll_root).setOnClickListener(view -> {
                    if (!isFinishing()) {
                        selectAddress(address);
                    }
                });
                addressListContainer.addView(layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search panel and resets the button to "search"; only a back
        // press with the panel closed leaves the screen.
        if (llSearch.getVisibility() == View.VISIBLE) {
            tvSearch.setText(R.string.search);
            llSearch.setVisibility(View.GONE);
            //隐藏键盘
            setSoftInputVisible(false);
        } else {
            super.onBackPressed();
        }
    }
}
