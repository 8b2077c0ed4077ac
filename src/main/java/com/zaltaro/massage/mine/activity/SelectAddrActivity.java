/*
 * Map picker: the start point comes from "lat"/"lon" intent extras or from a single location fix
 * after a permission check. showCenter moves the map, places one marker and loads nearby places by
 * reverse geocoding the centre. A keyword search sets searching and loads TencentSearch results
 * within cityName, and an empty keyword returns to nearby mode. Both modes page with the shared
 * pageIndex into showAddresses, and onLoadMore follows the current mode. Nearby replies are
 * dropped while searching.
 */
package com.zaltaro.massage.mine.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.PoiInfo;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.mine.adapter.MapAddressAdapter;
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
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点：显示给定位置（lat/lon，未给出时定位）附近的地点，也可按关键字搜索；选中后返回 poi
 */
public class SelectAddrActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {

    /**
     * Static, holding only a weak reference, so a pending location reply does not keep a closed
     * activity alive.
     */
    public static class LocationListener implements TencentLocationListener {
        public WeakReference<SelectAddrActivity> activityRef;

        public LocationListener(WeakReference<SelectAddrActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // Nothing happens if the activity is gone or finishing.
            SelectAddrActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A fix is used only when both latitude and longitude are above 0; anything else is
            // treated as no fix.
            if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
                // An empty city keeps the previous cityName, which is the search region.
                if (!TextUtils.isEmpty(location.getCity())) {
                    activity.cityName = location.getCity();
                }
                activity.showCenter(new LatLng(location.getLatitude(), location.getLongitude()));
            }
            try {
                // Removed after the first reply whether or not the fix was usable, so only one
                // attempt is made. Errors are printed, not raised.
                TencentLocationManager.getInstance(activity.getApplicationContext()).removeUpdates(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }
    }

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edt_key)
    public EditText edtKey;
    @BindView(R.id.srv_address)
    public SuperRecyclerView srvAddress;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;

    public MapAddressAdapter adapter;
    public TencentMap map;
    public TencentSearch tencentSearch;

    //地图中心
    public LatLng center;
    /**
     * Set from AppUtils.currentCity in initViews and possibly replaced by the fix's city; it
     * bounds keyword searches.
     */
    public String cityName = "";

    //是否显示搜索结果
    public boolean searching = false;
    /**
     * Next page to load, starting at 1, shared by both modes. It is reset to 1 whenever the mode
     * or the centre changes.
     */
    public int pageIndex = 1;
    public final int pageSize = 20;

    /**
     * Used to match this screen's own permission reply in onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_addr);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        tvTitle.setText(R.string.select_addr_title);
        cityName = AppUtils.trimOrEmpty(AppUtils.currentCity);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fr_map);
        // The fragment with id fr_map must be in the layout, because showCenter uses map directly.
        map = mapFragment.getMap();
        tencentSearch = new TencentSearch(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        srvAddress.setLayoutManager(layoutManager);
        srvAddress.setRefreshEnabled(false);
        srvAddress.setLoadMoreEnabled(true);
        srvAddress.setLoadingListener(this);
        srvAddress.setLoadingMoreProgressStyle(23);
        adapter = new MapAddressAdapter(this, null);
        srvAddress.setAdapter(adapter);

        edtKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        String lat = getIntent().getStringExtra("lat");
        String lon = getIntent().getStringExtra("lon");
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            showCenter(new LatLng(AppUtils.toDouble(lat), AppUtils.toDouble(lon)));
        } else {
            checkLocationPermission();
        }
    }

    private void checkLocationPermission() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // If permission is already held, locating starts at once; otherwise it continues in
        // onRequestPermissionsResult.
        if (AppUtils.checkPermissions(getActivity(), permissions)) {
            requestLocation();
        } else {
            ActivityCompat.requestPermissions(getActivity(), permissions, permissionRequestCode);
        }
    }

    private void requestLocation() {
        TencentLocationManager locationManager = TencentLocationManager.getInstance(getApplicationContext());
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(3)
                .setAllowCache(false)
                .setAllowGPS(true)
                .setLocMode(10)
                .setIndoorLocationMode(true);
        // The reply comes on the main looper, so the listener can update views directly.
        locationManager.requestSingleFreshLocation(request, new LocationListener(new WeakReference<>(this)), Looper.getMainLooper());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android reports a granted permission as 0. If permission is refused, center stays null,
        // and loadNearby only ends the load-more spinner.
        if (requestCode == permissionRequestCode && grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            requestLocation();
        }
    }

    // 地图移到该位置，列出附近的地点
    public void showCenter(LatLng latLng) {
        center = latLng;
        // Clearing first leaves only the new marker on the map.
        map.clear();
        // Zoom 17, tilt 0 and bearing 0, centred on the point.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 0, 0)));
        // The anchor at bottom centre puts the marker's tip on the point.
        map.addMarker(new MarkerOptions(latLng).anchor(0.5f, 1f));

        // A new centre leaves search mode and restarts paging.
        searching = false;
        pageIndex = 1;
        loadNearby();
    }

    private void loadNearby() {
        // Without a centre there is nothing to query, so only the spinner is stopped.
        if (center == null) {
            srvAddress.completeLoadMore();
            return;
        }
        Geo2AddressParam.PoiOptions options = new Geo2AddressParam.PoiOptions();
        options.setPageIndex(pageIndex);
        options.setPageSize(pageSize);
        Geo2AddressParam param = new Geo2AddressParam().location(center)
                .getPoi(true).setPoiOptions(options);
        tencentSearch.geo2address(param, new HttpResponseListener<Geo2AddressResultObject>() {
            @Override
            public void onSuccess(int code, Geo2AddressResultObject obj) {
                // A nearby reply arriving after a search began is dropped so it does not replace
                // the search list.
                if (searching) {
                    return;
                }
                List<PoiInfo> list = new ArrayList<>();
                if (obj != null && obj.result != null) {
                    // Each POI becomes a PoiInfo with its title, address and position.
                    for (Poi poi : obj.result.pois) {
                        list.add(toPoiInfo(poi.title, poi.address, poi.latLng));
                    }
                }
                showAddresses(list);
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                if (searching) {
                    return;
                }
                // A failure counts as an empty page: on page 1 it clears the list and shows the
                // empty view, and later it just sets noMore.
                showAddresses(new ArrayList<>());
            }
        });
    }

    private void search() {
        String keyWord = edtKey.getText().toString().trim();
        setSoftInputVisible(false);
        // An empty keyword in search mode returns to nearby page 1; outside search mode the list
        // stays as it is.
        if (TextUtils.isEmpty(keyWord)) {
            // 清空关键字时回到附近的地点
            if (searching) {
                searching = false;
                pageIndex = 1;
                loadNearby();
            }
            return;
        }
        // Set before the request so any nearby reply still in flight is ignored.
        searching = true;
        pageIndex = 1;
        loadSearch();
    }

    private void loadSearch() {
        SearchParam searchParam = new SearchParam();
        // The keyword is read again on each page. The region is cityName, with autoExtend on.
        searchParam.keyword(edtKey.getText().toString().trim())
                .boundary(new SearchParam.Region(cityName).autoExtend(true))
                .pageSize(pageSize)
                .pageIndex(pageIndex);
        tencentSearch.search(searchParam, new HttpResponseListener<SearchResultObject>() {
            @Override
            public void onSuccess(int code, SearchResultObject obj) {
                List<PoiInfo> list = new ArrayList<>();
                if (obj != null) {
                    for (SearchResultObject.SearchResultData data : obj.data) {
                        list.add(toPoiInfo(data.title, data.address, data.latLng));
                    }
                }
                // Search results use the same page handling as the nearby list.
                showAddresses(list);
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                showAddresses(new ArrayList<>());
            }
        });
    }

    /**
     * Shared by both modes so that the adapter gets the same shape of data.
     */
    private PoiInfo toPoiInfo(String name, String address, LatLng latLng) {
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.name = name;
        poiInfo.address = address;
        poiInfo.setLatLng(latLng);
        return poiInfo;
    }

    private void showAddresses(List<PoiInfo> list) {
        srvAddress.completeLoadMore();
        // Example: a first page of 20 replaces the list and scrolls to the top, and pageIndex
        // becomes 2. A next page of 8 brings the list to 28, pageIndex 3 and noMore true.
        if (pageIndex == 1) {
            adapter.dataList.clear();
            srvAddress.scrollToPosition(0);
        }
        if (list.size() > 0) {
            adapter.dataList.addAll(list);
            pageIndex++;
        }
        srvAddress.setNoMore(list.size() < pageSize);
        adapter.notifyDataSetChanged();
        // The empty view depends on all rows shown, not on this page.
        llEmpty.setVisibility(adapter.dataList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Continues the current mode with the current pageIndex.
        if (searching) {
            loadSearch();
        } else {
            loadNearby();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                // The search button does the same as the keyboard search action.
                search();
                break;
        }
    }
}
