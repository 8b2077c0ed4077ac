/*
 * Shows a paged, sortable, keyword-searchable list of stores, optionally narrowed to the device's
 * location. On creation it binds the views, configures the recycler, and then checks location
 * permission. The first page is requested once the location callback fires, or right away when
 * permission is refused. Search, sort taps, pull-to-refresh and load-more all go through
 * requestStores, which copies pageNum into loadingPage before calling the presenter. The result
 * callback uses that copy to decide whether to replace or append rows and which page comes next.
 * An order-success event closes the screen.
 */
package com.zaltaro.massage.store.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreBean;
import com.zaltaro.massage.bean.StoreOrderSuccessEvent;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.store.adapter.StoreAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import app.merchant.view.StoreListCallback;
import app.util.DialogHelper;
import app.util.AppUtils;
import app.util.SettingsStore;
import f.f.a.o.presenter.StoreListPresenter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the recycler's refresh and load-more listener and StoreListCallback, so the presenter
 * reports store pages and failures back through getStoreListResult and requestFailureWithCode.
 */
public class MassageStoreActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, StoreListCallback {

    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_comment)
    public TextView tvComment;
    @BindView(R.id.tv_popularity)
    public TextView tvPopularity;
    @BindView(R.id.srv_store)
    public SuperRecyclerView srvStore;
    private StoreAdapter adapter;
    /**
     * Next page to request. Search, sort changes, refresh and the empty-view tap reset it to 1,
     * and it advances only after a non-empty page arrives.
     */
    private int pageNum = 1;
    /**
     * Page of the request in flight, set in requestStores. The result handler reads it to tell a
     * first-page reload from an append, even if pageNum was reset in the meantime.
     */
    private int loadingPage = 1;
    /**
     * Also the threshold for spotting the last page: a page shorter than this can end load-more.
     */
    private final int pageSize = 10;
    /**
     * Request code that onRequestPermissionsResult matches to route location permission results.
     */
    private final int permission_code_location = 1001;
    /**
     * Stays empty until a usable location fix arrives; while either coordinate is empty, requests
     * carry no lat/lon.
     */
    private String latitude = "";
    private String longitude = "";
    private StoreListPresenter presenter;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;
    /**
     * Set once a positive fix is stored, after which requestLocation returns at once.
     */
    private boolean located = false;
    @BindView(R.id.edt_key)
    public EditText edtKey;
    // sort order: 1 distance, 2 comment, 4 popularity
    private int order = 1;

    /**
     * Holds the activity only through a weak reference, so the pending location request keeps no
     * strong reference to the screen; if the activity is gone, the callback does nothing.
     */
    public static class MyTencentLocationListener implements TencentLocationListener {

        public WeakReference<MassageStoreActivity> activityWeakReference;

        public MyTencentLocationListener(WeakReference<MassageStoreActivity> weakReference) {
            activityWeakReference = weakReference;
        }

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            if (activityWeakReference != null) {
                MassageStoreActivity activity = activityWeakReference.get();
                if (activity != null) {
                    // Only strictly positive coordinates are accepted. For example, a fix at
                    // latitude -33.8 is ignored and stores are requested without lat/lon.
                    if (null != location && location.getLatitude() > 0d && location.getLongitude() > 0d) {
                        activity.located = true;
                        activity.latitude = "" + location.getLatitude();
                        activity.longitude = "" + location.getLongitude();
                    }
                    // Stores are requested whether or not the fix was accepted, so the list still
                    // loads. No loading flag is passed, since requestLocation already showed the
                    // dialog and the result callback dismisses it.
                    activity.requestStores(false);
                }
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_massage_store);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Order starts at 1 (distance), so the distance tab starts selected to match.
        tvDistance.setSelected(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        srvStore.setLayoutManager(manager);
        srvStore.setRefreshEnabled(true);
        srvStore.setLoadMoreEnabled(true);
        srvStore.setLoadingListener(this);
        srvStore.setRefreshProgressStyle(28);
        srvStore.setLoadingMoreProgressStyle(23);
        adapter = new StoreAdapter(getActivity(), null);
        srvStore.setAdapter(adapter);
        // The permission check is what triggers the first store request, either through location
        // or directly.
        checkLocationPermission();
        bindListeners();
    }

    private void bindListeners() {
        // The search key reloads page one with a loading dialog and hides the keyboard. Returning
        // true consumes the action; other editor actions fall through.
        edtKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                srvStore.scrollToPosition(0);
                pageNum = 1;
                requestStores(true);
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

            // Every text change reloads page one without a dialog, so each typed character sends
            // its own request.
            @Override
            public void afterTextChanged(Editable s) {
                srvStore.scrollToPosition(0);
                pageNum = 1;
                requestStores(false);
            }
        });
        srvStore.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change hides the keyboard.
                AppUtils.toggleKeyboard(getActivity(), edtKey, false);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, MassageStoreActivity.class));
    }

    private void requestLocation() {
        // Once a fix exists, this returns without requesting location or stores.
        if (located) {
            return;
        }
        // This dialog is dismissed by the store result or failure callback after the listener
        // calls requestStores, or in the catch below.
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        try {
            TencentLocationManager locManager = TencentLocationManager.getInstance(getActivity().getApplicationContext());
            MyTencentLocationListener myListener = new MyTencentLocationListener(new WeakReference<>(MassageStoreActivity.this));
            TencentLocationRequest request = TencentLocationRequest.create();
            request.setRequestLevel(3)
                    .setAllowCache(false)
                    .setAllowGPS(true)
                    .setLocMode(10)
                    .setIndoorLocationMode(true);
            // The request is issued from a new thread, but the main looper is passed, so the
            // listener runs on the main thread, where it writes fields and reaches views through
            // requestStores.
            Thread thread = new Thread(() -> {
                locManager.requestSingleFreshLocation(request, myListener, Looper.getMainLooper());
            });
            thread.start();
        } catch (Exception e) {
            DialogHelper.getInstance().dismissLoadingDialog();
        }
    }

    private void checkLocationPermission() {
        String[] s = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // With both location permissions already held, the code goes straight to locating.
        if (AppUtils.checkPermissions(getActivity(), s)) {
            requestLocation();
        } else {
            // When isVersionSame is false, the system prompt is shown directly. Otherwise the
            // stored "location" flag decides: false means stores load without location, and true
            // shows an explanatory dialog first.
            if (!AppUtils.isVersionSame(getActivity())) {
                ActivityCompat.requestPermissions(getActivity(), s, permission_code_location);
            } else {
                boolean needDialog = SettingsStore.getBoolean(getActivity(), "location", true);
                if (!needDialog) {
                    requestStores(true);
                } else {
                    // The first handler records the refusal, so later visits skip this dialog, and
                    // loads without location. The second asks the system for permission.
                    DialogHelper.getInstance().showNormalDialog(getActivity(), getString(R.string.warning_tip), getString(R.string.location_store_tips), getString(R.string.unauthorized), getString(R.string.authorize), v -> {
                        SettingsStore.putValue(getActivity(), "location", false);
                        requestStores(true);
                    }, v -> {
                        ActivityCompat.requestPermissions(getActivity(), s, permission_code_location);
                    });
                }
            }
        }
    }

    private void requestStores(boolean needLoading) {
        Map<String, String> map = new HashMap<>();
        // The page is captured here so the response can be matched to the page that was asked for.
        loadingPage = pageNum;
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("order", order + "");
        // Coordinates are sent only when both are present.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            map.put("lon", longitude);
            map.put("lat", latitude);
        }
        // The keyword is trimmed; an all-whitespace entry sends no name filter.
        if (!TextUtils.isEmpty(edtKey.getText().toString().trim())) {
            map.put("name", edtKey.getText().toString().trim());
        }
        // Created lazily on first request and detached and cleared in onDestroy.
        if (presenter == null) {
            presenter = new StoreListPresenter(this);
        }
        if (needLoading) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }
        presenter.requestStoreList(map);
    }

    private void updateEmptyState() {
        // A null or empty adapter list hides the recycler and shows the no-store tip and image
        // instead.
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

    @OnClick({R.id.tv_distance, R.id.tv_comment, R.id.tv_popularity, R.id.ll_empty, R.id.iv_back})
    public void onViewClicked(View view) {
        AppUtils.toggleKeyboard(getActivity(), edtKey, false);
        switch (view.getId()) {
            case R.id.tv_distance:
                order = 1;
                adjustSort();
                break;
            case R.id.tv_comment:
                order = 2;
                adjustSort();
                break;
            case R.id.tv_popularity:
                order = 4;
                adjustSort();
                break;
            // Tapping the empty view retries page one with a loading dialog.
            case R.id.ll_empty:
                pageNum = 1;
                requestStores(true);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * All three tabs are cleared before one is selected, so at most one stays highlighted. Any
     * order value other than 1, 2 or 4 leaves none selected. The list is then reloaded from page
     * one.
     */
    private void adjustSort() {
        tvDistance.setSelected(false);
        tvComment.setSelected(false);
        tvPopularity.setSelected(false);
        switch (order) {
            case 1:
                tvDistance.setSelected(true);
                break;
            case 2:
                tvComment.setSelected(true);
                break;
            case 4:
                tvPopularity.setSelected(true);
                break;
        }
        srvStore.scrollToPosition(0);
        pageNum = 1;
        requestStores(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant branch needs a non-empty result array, since an empty one also means the
        // request was cancelled.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            if (requestCode == permission_code_location) {
                requestLocation();
            }
        } else {
            if (requestCode == permission_code_location) {
                // On refusal, when isVersionSame holds, the "location" flag is stored as false so
                // the explanatory dialog is skipped next time. Stores then load without location.
                if (AppUtils.isVersionSame(getActivity())) {
                    SettingsStore.putValue(getActivity(), "location", false);
                }
                requestStores(true);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the current pageNum, which the last non-empty result already advanced.
        requestStores(false);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page one without a dialog; the spinner is the recycler's own.
        pageNum = 1;
        requestStores(false);
    }

    @Override
    public void getStoreListResult(ObjModeBean<List<StoreBean>> modeBean) {
        // The dialog and both recycler spinners are stopped before the null check, so they end
        // even when no data comes back.
        DialogHelper.getInstance().dismissLoadingDialog();
        srvStore.completeLoadMore();
        srvStore.completeRefresh();
        if (modeBean == null || modeBean.getData() == null) {
            return;
        }
        try {
            List<StoreBean> dataList = modeBean.getData();
            // A first-page result replaces the list. The clear runs even when the page is empty,
            // so a search with no matches empties the list.
            if (loadingPage == 1) {
                adapter.dataList.clear();
            }
            if (dataList != null && dataList.size() > 0) {
                for (StoreBean storeBean : dataList) {
                    // Rows already present, judged by StoreBean equality, are skipped, so an
                    // overlapping page adds no duplicates.
                    if (adapter.dataList != null && !adapter.dataList.contains(storeBean)) {
                        adapter.dataList.add(storeBean);
                    }
                }
                // An empty page leaves pageNum unchanged, so the next load-more asks for the same
                // page again.
                pageNum = loadingPage + 1;
            }
            // The end of the list is flagged only when more than three rows are shown and the last
            // page was short. For example, 23 stores arrive as pages of 10, 10 and 3; since 3 < 10
            // and 23 > 3, load-more stops. With 2 stores in total, the flag is never set.
            if (adapter.dataList != null && adapter.dataList.size() > 3) {
                if (dataList == null || dataList.size() < pageSize) {
                    srvStore.setNoMore(true);
                }
            }
            adapter.notifyDataSetChanged();
            updateEmptyState();
        } catch (Exception e) {
            updateEmptyState();
        }
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        srvStore.completeLoadMore();
        srvStore.completeRefresh();
        updateEmptyState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached and dropped so late results are not delivered to this view.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Subscribe
    public void onOrderSuccess(StoreOrderSuccessEvent event) {
        if (event != null) {
            finish();
        }
    }
}
