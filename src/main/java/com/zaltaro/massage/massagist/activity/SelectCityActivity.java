/*
 * Lets the user pick a city and sends the choice back to the calling activity in a "city" extra
 * with RESULT_OK. The city list comes from the shared AppUtils.cityList if it is already filled;
 * otherwise the presenter fetches it, and getCityListResult sorts it and caches it there. The list
 * shows hot cities in a flow-layout header row, and the letter index and the search box both
 * scroll it. After a permission check, a single Tencent location request fills the current-city
 * row. Tapping that row, a hot city or a list row (through setResult) ends the screen.
 */
package com.zaltaro.massage.massagist.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CityInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.massagist.adapter.CityAdapter;
import com.zaltaro.massage.view.FlowLayout;
import com.zaltaro.massage.view.liv.LetterIndexView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import app.mvp.massagist.presenter.CityListPresenter;
import app.mvp.massagist.view.CityListView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.DisplayHelper;
import app.util.PinyinComparator;
import app.util.SettingsStore;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements CityListView {
    @BindView(R.id.tv_title)
    public TextView tvTitle;               // 标题
    @BindView(R.id.edt_key)
    public EditText edtKey;                // 输入框
    @BindView(R.id.lv_country)
    public ListView lvCountry;             // 列表
    @BindView(R.id.tv_current_city)
    public TextView tvCurrentCity;         // 当前定位城市
    @BindView(R.id.tv_dialog)
    public TextView tvDialog;              // 探寻最中间显示的文字
    @BindView(R.id.ld_letter)
    public LetterIndexView ldLetter;       // 字母索引

    /**
     * Created only when the city list has to be fetched, so onDestroy detaches it only in that
     * case.
     */
    public CityListPresenter presenter;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to start
     * locating.
     */
    public final int permissionRequestCode = 1001;
    /**
     * Filled by initHotCityView, which must run before addHotCities adds the hot-city views to it.
     */
    public FlowLayout hotCityLayout;
    public CityAdapter cityAdapter;

    /**
     * Kept as strings and set only by CityLocationListener; the current-address click needs both
     * to be non-empty.
     */
    public String latitude, longitude;
    /**
     * Makes requestLocation return early once a fix has arrived; the relocate button clears it to
     * force a new request.
     */
    public boolean locationObtained = false;


    /**
     * Launches this screen for a result; the caller reads the chosen CityInfoBean from the "city"
     * extra under the given request code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        AppUtils.startActivityForResultSafely(activity, intent, requestCode);
    }

    /**
     * Static and holding the activity through a WeakReference, so a callback still pending in the
     * location SDK does not keep a closed activity in memory.
     */
    public static class CityLocationListener implements TencentLocationListener {
        public WeakReference<SelectCityActivity> activityRef;

        public CityLocationListener(WeakReference<SelectCityActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onLocationChanged(TencentLocation location, int error,
                                      String reason) {
            // Does nothing once the activity is collected or finishing, so a late callback never
            // touches its views.
            if (activityRef != null) {
                SelectCityActivity activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    if (location != null) {
                        // Coordinates are stored in AppUtils and on the activity, and
                        // locationObtained is set, only when both values are above zero.
                        if (location.getLatitude() > 0 && location.getLongitude() > 0) {
                            AppUtils.currentLat = location.getLatitude() + "";
                            AppUtils.currentLon = location.getLongitude() + "";
                            activity.latitude = location.getLatitude() + "";
                            activity.longitude = location.getLongitude() + "";
                            activity.locationObtained = true;
                        }
                        // The province acts as the gate: city and district are copied to AppUtils
                        // only when the province is non-empty.
                        if (!TextUtils.isEmpty(location.getProvince())) {
                            AppUtils.currentProvince = location.getProvince();
                            AppUtils.currentCity = location.getCity();
                            AppUtils.currentDistrict = location.getDistrict();
                        }
                        Handler handler = new Handler();

                        //延迟10毫秒显示当前城市
                        handler.postDelayed(() -> {
                            // Prefers the city from this fix and falls back to the last
                            // AppUtils.currentCity when the fix has none.
                            if (!TextUtils.isEmpty(location.getCity())) {
                                activity.tvCurrentCity.setText(AppUtils.trimOrEmpty(location.getCity()));
                            } else {
                                activity.tvCurrentCity.setText(AppUtils.currentCity);
                            }
                        }, 10);
                    }
                    // Removes the listener after the first usable callback, so each
                    // requestLocation call yields at most one update.
                    try {
                        TencentLocationManager
                                .getInstance(activity.getApplicationContext()).removeUpdates(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    }

    /**
     * 排序城市
     */
    private List<CityInfoBean> sortCities(List<CityInfoBean> list) {
        // Null or empty input is returned unchanged; otherwise the same list is sorted in place
        // with PinyinComparator and returned.
        if (list == null || list.size() == 0) {
            return list;
        }
        Collections.sort(list, new PinyinComparator());
        return list;

    }

    /**
     * 初始化热门城市View
     */
    private void initHotCityView() {
        // The header becomes list row 0, which is why the letter and search jumps below add one to
        // adapter positions.
        View header = View.inflate(getActivity(), R.layout.header_hot_city, null);
        hotCityLayout = header.findViewById(R.id.fl_city);
        // Added before any adapter is set, which older ListView versions require.
        lvCountry.addHeaderView(header);
    }

    /**
     * 各view的初始化
     */
    private void initViews() {
        tvTitle.setText(R.string.select_city_title);

        ldLetter.setOnTouchingLetterChangedListener(letterListener);
        edtKey.addTextChangedListener(searchWatcher);

        initHotCityView();
        // Uses the cached list when present; otherwise it shows a loading dialog, and
        // getCityListResult or requestFailureWithCode dismisses it.
        if (AppUtils.cityList == null || AppUtils.cityList.size() == 0) {
            presenter = new CityListPresenter(this);
            DialogHelper.getInstance().showLoadingDialog(this);
            presenter.requestCityList();
        } else {
            showCityList();
        }


        // Locating starts whether or not the city list is ready yet.
        checkLocationPermission();
    }


    /**
     * 定位
     */
    private void requestLocation() {
        if (locationObtained) {
            return;
        }

        // Placeholder text that the listener replaces once a fix with a city arrives.
        tvCurrentCity.setText("定位中...");

        //初始化腾讯地图 定位
        TencentLocationManager locationManager = TencentLocationManager
                .getInstance(getActivity().getApplicationContext());

        TencentLocationListener locationListener =
                new CityLocationListener(new WeakReference<>(this));

        //创建定位请求
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(3)
                .setAllowCache(false)
                .setAllowGPS(true)
                .setLocMode(10)
                .setIndoorLocationMode(true);

        // The request call runs on a new thread, but the main looper is passed in, so
        // onLocationChanged and its view updates run on the UI thread.
        new Thread(() ->
                locationManager.requestSingleFreshLocation(
                        request, locationListener, Looper.getMainLooper()))
                .start();
    }

    /**
     * 判断位置权限
     */
    private void checkLocationPermission() {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // With permission already held, it goes straight to locating; otherwise the branch depends
        // on AppUtils.isVersionSame and the stored "location" flag.
        if (AppUtils.checkPermissions(getActivity(), permissions)) {
            requestLocation();
        } else {
            if (!AppUtils.isVersionSame(getActivity())) {
                ActivityCompat.requestPermissions(getActivity(), permissions, permissionRequestCode);
            } else {
                // The flag defaults to true and is set to false only when the user picks the
                // unauthorized button, after which no dialog or permission prompt is shown from
                // here.
                boolean locationTag = SettingsStore.getBoolean(getActivity(), "location", Boolean.TRUE);
                if (!locationTag) {
                    tvCurrentCity.setText("请开启定位后重新定位");
                } else {
                    DialogHelper.getInstance().showNormalDialog
                            (getActivity(),
                                    getString(R.string.warning_tip),
                                    getString(R.string.location_massagist_tips),
                                    getString(R.string.unauthorized),
                                    getString(R.string.authorize),
                                    v -> {
                                        SettingsStore.putValue(getActivity(), "location", Boolean.FALSE);
                                        tvCurrentCity.setText("请开启定位后重新定位");
                                    },
                                    v -> {
                                        ActivityCompat.requestPermissions
                                                (getActivity(),
                                                        permissions, permissionRequestCode);

                                    });
                }
            }
        }
    }

    /**
     * 添加热门城市到列表中
     */
    private void addHotCities() {
        // With no city list there are no hot cities, so the header stays empty.
        if (AppUtils.cityList == null || AppUtils.cityList.size() == 0) {
            return;
        }

        // Three items fit per row after the fixed padding: if the activity is 1080 px wide and 65
        // dp comes to 195 px, each item is (1080 - 195) / 3 = 295 px wide.
        int hotCityItemPadding = DisplayHelper.getInstance()
                .dpToPx(getActivity(), 65.0F);
        int hotCityItemWith = DisplayHelper.getInstance().getActivityWidth(getActivity());
        int hotCityItemHeight = DisplayHelper.getInstance().dpToPx(getActivity(), 32.0F);
        int hotCityItemWidth = (hotCityItemWith - hotCityItemPadding) / 3;
        int hotCityItemMarginValue = DisplayHelper.getInstance().dpToPx(getActivity(), 10.0F);

        for (final CityInfoBean cityInfoBean : AppUtils.cityList) {
            // Only cities whose hot flag, trimmed, equals "1" become buttons; a null flag is
            // treated as empty and skipped.
            if (!AppUtils.trimOrEmpty(cityInfoBean.getHotFlag()).equals("1")) {
                continue;
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    hotCityItemWidth, hotCityItemHeight);
            layoutParams.setMargins(0, 0, hotCityItemMarginValue, hotCityItemMarginValue);

            TextView textView = new TextView(getActivity());
            // Caps the displayed name at 8 characters.
            textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            // The tag carries the bean to the click handler, which returns it through setResult.
            textView.setTag(cityInfoBean);
            textView.setText(AppUtils.trimOrEmpty(cityInfoBean.getAreaName()));
            AppUtils.setTextViewColor(getActivity(), textView, R.color.white);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.hot_city_shape);
            textView.setOnClickListener(v -> {
                if (v.getTag() != null && v.getTag() instanceof CityInfoBean) {
                    setResult((CityInfoBean) v.getTag());
                }
            });
            hotCityLayout.addView(textView, layoutParams);
        }
    }

    /**
     * 城市选择绑定
     */
    private void showCityList() {
        // Called from initViews for a cached list or from getCityListResult after a fetch; adds
        // the hot cities after the adapter is set.
        cityAdapter = new CityAdapter(this, AppUtils.cityList);
        lvCountry.setAdapter(cityAdapter);
        addHotCities();
    }

    @Override
    public void getCityListResult(ObjModeBean<List<CityInfoBean>> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // Only a non-null response with code "0" and non-null data is used; anything else just
        // leaves the list empty.
        if (objModeBean != null
                && objModeBean.getCode().equals("0")
                && objModeBean.getData() != null) {
            try {
                // Cached in AppUtils, so later openings of this screen skip the request.
                AppUtils.cityList = sortCities(objModeBean.getData());
                showCityList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Locating starts only if, after the dialog, AppUtils.checkPermissions reports the
        // permissions as held.
        if (requestCode == permissionRequestCode && grantResults.length > 0
                && AppUtils.checkPermissions(getActivity(), permissions)) {
            requestLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_current_address, R.id.tv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                setSoftInputVisible(false);
                onBackPressed();
                break;
            case R.id.tv_location:
                // Clears the flag so requestLocation does not return early, which forces a fresh
                // fix.
                locationObtained = false;
                checkLocationPermission();
                break;
            case R.id.ll_current_address:
                // Needs a stored fix and non-empty row text; otherwise the tap is ignored.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)
                        || TextUtils.isEmpty(tvCurrentCity.getText().toString())) {
                    return;
                }
                // Builds a bean from the shown city name and the stored coordinates, since the
                // located city may not be in the fetched list.
                CityInfoBean infoBean = new CityInfoBean();
                infoBean.setAreaName(tvCurrentCity.getText().toString());
                infoBean.setLat(latitude);
                infoBean.setLon(longitude);

                setResult(infoBean);
                break;
        }
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        // Only closes the loading dialog; the list stays empty until the screen is opened again.
        DialogHelper.getInstance().dismissLoadingDialog();
    }

    /**
     * Overloads Activity.setResult: it packs the bean under "city", sets RESULT_OK and closes the
     * screen through onBackPressed.
     */
    public void setResult(CityInfoBean cityInfoBean) {
        Intent intent = new Intent();
        intent.putExtra("city", cityInfoBean);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    public LetterIndexView.OnTouchingLetterChangedListener letterListener = new LetterIndexView.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            tvDialog.setText(s);
            tvDialog.setVisibility(View.VISIBLE); // 设置字母提示可见

            // These three symbols jump to row 0, the hot-city header.
            if (s.equals("↑") || s.equals("#") || s.equals("@")) {
                lvCountry.setSelection(0); // 滚到第一行
            } else {
                if (cityAdapter != null) {
                    // 该字母首次出现的位置
                    int position = cityAdapter.getPositionForSection(s);
                    lvCountry.setSelection(position + 1);
                }
            }
        }

        @Override
        public void onCancel() {
            // Hides the letter bubble when the touch on the index ends.
            tvDialog.setVisibility(View.INVISIBLE); // 设置字母提示不可见
        }
    };

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reads the trimmed field text rather than the callback arguments, so leading or
            // trailing spaces do not change the search.
            String text = edtKey.getText().toString().trim();
            if (text.length() > 0) {
                if (cityAdapter != null) {
                    // Jumps to the adapter's match for the text, shifted by one for the header
                    // row; clearing the field scrolls back to the top.
                    int position = cityAdapter.getPositionForSearch(text);
                    lvCountry.setSelection(position + 1);
                }
            } else {
                lvCountry.setSelection(0);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

}
