/*
 * Lets a user apply as an agent for one district by picking a province, city and district and
 * entering a mobile number. On creation it either loads the full district tree at once or first
 * tries a one-shot location fix. The fix fills the static current-province, city and district
 * names in AppUtils, which are then used to preselect a region. The selected province, city and
 * district fields are shared by the load result, the three picker adapters' callbacks
 * (setProvince, setCity, setDistrict) and the submit check. Presenters return results through the
 * ApplyAgentView and DistrictView callbacks, and each callback closes the loading dialog.
 */
package com.zaltaro.massage.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CityBean;
import com.zaltaro.massage.bean.DistrictBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.ProvinceBean;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.main.adapter.SelectCityAdapter;
import com.zaltaro.massage.main.adapter.SelectDistrictAdapter;
import com.zaltaro.massage.main.adapter.SelectProvinceAdapter;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import app.presenter.ApplyAgentPresenter;
import app.presenter.DistrictPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.SettingsStore;
import app.core.base.util.StatusBarHelper;
import app.view.ApplyAgentView;
import app.view.DistrictView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyAgentActivity extends BaseActivity implements View.OnClickListener, ApplyAgentView, DistrictView {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_region)
    public TextView tvRegion;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.btn_apply)
    public Button btnApply;


    /**
     * Created lazily on the first submit and detached in onDestroy.
     */
    public ApplyAgentPresenter applyPresenter;
    /**
     * Built once on the first picker display and reused for every later one.
     */
    public PopupWindow popupWindow;

    /**
     * Inflated picker content, kept so the three lists and their selection are built only once.
     */
    public View districtView;
    public RelativeLayout regionLayout;

    /**
     * Province tree from the last district load; each province holds its cities and each city its
     * districts.
     */
    public List<ProvinceBean> provinces;
    /**
     * Current selection. setProvince clears city and district and setCity clears district, so a
     * non-null district always belongs to the current city.
     */
    public ProvinceBean province;
    public CityBean city;
    public DistrictBean district;


    /**
     * Created only inside showRegionPopup, so setProvince and setCity, which use these without
     * null checks, work only after the picker has been built.
     */
    public SelectCityAdapter cityAdapter;
    public SelectDistrictAdapter districtAdapter;
    /**
     * The picker opens after a load only when this is false. It is set to false only when the
     * region is tapped before any provinces are loaded, so the initial load fills the label
     * without opening the picker.
     */
    public boolean showPopupAfterLoad = true;


    /**
     * 定位权限请求码
     */
    public final int locationRequestCode = 1001;

    /**
     * Static entry point so callers do not build the intent themselves.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyAgentActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_agent);
        StatusBarHelper.setStatusBarColor(getActivity(), R.color.color_21283a);
        // Views must be bound before initData writes to the title, mobile field and region label.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (applyPresenter != null) {
            // Detaching stops late results from reaching this destroyed activity.
            applyPresenter.detachView();
            applyPresenter = null;
        }
    }

    private void initData() {
        tvTitle.setText(R.string.apply_agent_title);
        UserInfoBean userInfoBean = AppUtils.getUserInfo();
        if (userInfoBean != null) {
            // Prefills the logged-in user's mobile number and puts the cursor after it for
            // editing.
            edtMobile.setText(AppUtils.trimOrEmpty(userInfoBean.getMobile()));
            AppUtils.focusAndMoveCursorToEnd(edtMobile);
        }
        // A location saved by an earlier fix is reused, so no new location request or permission
        // prompt is made.
        if (!TextUtils.isEmpty(AppUtils.currentProvince)) {
            loadDistricts();
        } else {
            checkLocationPermission();
        }
    }

    private void checkLocationPermission() {
        String[] permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION};
        // With both permissions granted, location is requested right away; otherwise the user is
        // asked first unless they declined earlier.
        if (AppUtils.checkPermissions(getActivity(), permissions)) {
            requestLocation();
        } else {
            // The stored flag defaults to true, so the explanation dialog appears until the user
            // declines once. After that, districts load without location.
            boolean isShow = SettingsStore.getBoolean(getActivity(), "location", true);
            if (!isShow) {
                loadDistricts();
                return;
            }
            DialogHelper.getInstance().showConfirmDialog(getActivity(),
                    getString(R.string.warning_tip),
                    getString(R.string.apply_location_tips), getString(R.string.unauthorized),
                    getString(R.string.authorize),
                    v -> {
                        // Remembers the refusal so later visits skip the dialog, then loads
                        // districts with no preferred region.
                        SettingsStore.putValue(getActivity(), "location", false);
                        loadDistricts();
                    }, v -> ActivityCompat.requestPermissions(getActivity(), permissions, locationRequestCode));
        }
    }

    private void requestLocation() {
        TencentLocationManager locationManager = TencentLocationManager.getInstance(getActivity().getApplicationContext());
        // The listener holds only a weak reference, so a pending location request does not keep a
        // finished activity alive.
        LocationListener locationListener = new LocationListener(new WeakReference<>(this));

        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(3)
                .setAllowCache(false)
                .setAllowGPS(true)
                .setLocMode(10)
                .setIndoorLocationMode(true);

        // The request is started from a worker thread, but the callback is delivered on the main
        // looper, so the listener can touch views and start the district load directly.
        new Thread(() -> locationManager.requestSingleFreshLocation(request, locationListener, Looper.getMainLooper())).start();
    }


    private void loadDistricts() {
        // A new presenter is made for every load. Its result reaches getFullDistrictResult, which
        // closes the loading dialog shown next.
        DistrictPresenter districtPresenter = new DistrictPresenter(this);
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        districtPresenter.requestFullDistrict(AppUtils.addStringDeviceInfo(getActivity(), null));
    }

    @OnClick({R.id.iv_back, R.id.tv_region, R.id.btn_apply})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_region:
                // Opens the picker only when data exists. Otherwise it reloads and clears
                // showPopupAfterLoad so the picker opens once the result arrives.
                if (provinces != null && provinces.size() != 0) {
                    showRegionPopup();
                } else {
                    showPopupAfterLoad = false;
                    loadDistricts();
                }
                break;
            case R.id.btn_apply:
                // All three levels must be chosen first. A province or city change clears
                // district, so the user must choose a district again.
                if (province == null || city == null || district == null) {
                    AppUtils.showShortToastRes(getActivity(), R.string.select_district);
                } else if (edtMobile.getText().toString().length() < 11) {
                    AppUtils.showShortToastRes(getActivity(), R.string.agent_mobile);
                } else {
                    submitApply();
                }
                break;
        }
    }

    private void submitApply() {
        if (applyPresenter == null) {
            applyPresenter = new ApplyAgentPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", edtMobile.getText().toString());
        // The district's area code is the only region value sent; province and city are implied by
        // it.
        params.put("areaCode", district.getAreaCode());
        // Removing the listener blocks repeat submits while the request runs.
        // requestFailureWithCode restores it; on success it stays off until the page is left.
        btnApply.setOnClickListener(null);
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        applyPresenter.requestApplyAgent(params);
    }

    /**
     * 选择地址
     */
    private void showRegionPopup() {
        // Hides the keyboard so it does not cover the bottom-anchored picker.
        AppUtils.hideKeyboard(getActivity());
        // Returns early if the picker is already open, which prevents showing it twice.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        if (districtView == null) {
            districtView = View.inflate(getActivity(), R.layout.pop_select_district, null);

            // A tap on the dimmed area outside the inner region layout closes the picker.
            districtView.setOnClickListener(v -> popupWindow.dismiss());

            districtView.findViewById(R.id.iv_close).setOnClickListener(v -> popupWindow.dismiss());

            regionLayout = districtView.findViewById(R.id.rl_region);

            SuperRecyclerView rv_province = districtView.findViewById(R.id.rv_province);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_province.setLayoutManager(layoutManager);
            SuperBaseAdapter provinceAdapter = new SelectProvinceAdapter(this, null);
            provinceAdapter.dataList.addAll(provinces);
            rv_province.setAdapter(provinceAdapter);
            rv_province.setLoadMoreEnabled(false);
            rv_province.setRefreshEnabled(false);
            // Scrolls to the province getFullDistrictResult marked as selected, so the list opens
            // on it.
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).isSelected()) {
                    AppUtils.scrollToPosition(rv_province, i);
                    break;
                }
            }

            SuperRecyclerView rv_city = districtView.findViewById(R.id.rv_city);
            rv_city.setLayoutManager(new LinearLayoutManager(getActivity()));
            cityAdapter = new SelectCityAdapter(this, null);
            boolean findCity = false;
            // This runs only when the province has cities. The city is matched by area code
            // because getFullDistrictResult may pick it by name, and the list element then
            // replaces the field so its selected flag shows in the list.
            if (province.getChildren() != null && province.getChildren().size() > 0) {
                if (city != null) {
                    for (int i = 0; i < province.getChildren().size(); i++) {
                        if (AppUtils.trimOrEmpty(province.getChildren().get(i).getAreaCode())
                                .equals(city.getAreaCode())) {
                            province.getChildren().get(i).setSelected(true);
                            city = province.getChildren().get(i);
                            findCity = true;
                            break;
                        }
                    }
                }
                // With no stored city or no code match, the first city is selected, matching what
                // setProvince does on a province change.
                if (!findCity) {
                    province.getChildren().get(0).setSelected(true);
                    city = province.getChildren().get(0);
                }
                cityAdapter.dataList.addAll(province.getChildren());
            }
            rv_city.setAdapter(cityAdapter);
            rv_city.setLoadMoreEnabled(false);
            rv_city.setRefreshEnabled(false);
            for (int i = 0; province.getChildren() != null && i < province.getChildren().size(); i++) {
                if (province.getChildren().get(i).isSelected()) {
                    AppUtils.scrollToPosition(rv_city, i);
                    break;
                }
            }

            SuperRecyclerView rv_district = districtView.findViewById(R.id.rv_district);
            rv_district.setLayoutManager(new LinearLayoutManager(getActivity()));
            districtAdapter = new SelectDistrictAdapter(this, null);
            // The stored district is a copy made in getFullDistrictResult, so it is matched by
            // area code. The matching list element replaces it so the list marks it as selected.
            if (city != null && city.getChildren() != null) {
                if (district != null) {
                    for (int i = 0; i < city.getChildren().size(); i++) {
                        if (AppUtils.trimOrEmpty(city.getChildren().get(i).getAreaCode()).equals(district.getAreaCode())) {
                            city.getChildren().get(i).setSelected(true);
                            district = city.getChildren().get(i);
                            break;
                        }
                    }
                }
                districtAdapter.dataList.addAll(city.getChildren());
            }
            rv_district.setAdapter(districtAdapter);
            rv_district.setLoadMoreEnabled(false);
            rv_district.setRefreshEnabled(false);
            // Scrolls only when a district is selected. If the stored code matched nothing, no
            // item has a selected flag and the list stays at the top.
            for (int i = 0; district != null && city.getChildren() != null && i < city.getChildren().size(); i++) {
                if (city.getChildren().get(i).isSelected()) {
                    AppUtils.scrollToPosition(rv_district, i);
                    break;
                }
            }
        }

        //popupWindow加载动画
        districtView.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in));
        // Both animations replay on every display, including reuse of the cached view.
        regionLayout.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in));
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getActivity());
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x66000000);
            popupWindow.setBackgroundDrawable(dw);
            // The popup does not take focus but accepts outside touches. Back presses still reach
            // the activity, and onBackPressed closes the picker first.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.setContentView(districtView);

        // Anchored to the title only to get a window token; with full-screen size and bottom
        // gravity it covers the whole window.
        popupWindow.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        popupWindow.update();

    }

    /**
     * 选择地址回调
     */
    public void setDistrict(DistrictBean district) {
        // Null selections are ignored and keep the previous district.
        if (district == null) {
            return;
        }
        this.district = district;
        if (province != null && city != null) {
            StringBuffer text = new StringBuffer();
            // Leaves out the province name when the city name already contains it. For example,
            // province "P", city "PC" and district "D" give "PCD"; with city "C" the text is "PCD"
            // too, built as "P"+"C"+"D".
            if (!AppUtils.trimOrEmpty(city.getAreaName()).contains(AppUtils.trimOrEmpty(province.getAreaName()))) {
                text.append(AppUtils.trimOrEmpty(province.getAreaName()));
            }
            text.append(AppUtils.trimOrEmpty(city.getAreaName())).append(AppUtils.trimOrEmpty(district.getAreaName()));
            tvRegion.setText(text.toString());
            // Choosing a district is the last step, so the picker closes once the label is
            // written.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 选择地址回调
     */
    public void setCity(CityBean city) {
        if (city == null) {
            return;
        }
        // A city with the same trimmed area code as the current one changes nothing, so tapping it
        // again keeps the chosen district.
        if (this.city == null || !AppUtils.trimOrEmpty(city.getAreaCode()).equals(AppUtils.trimOrEmpty(this.city.getAreaCode()))) {
            this.city = city;
            districtAdapter.dataList.clear();
            // The old district belongs to another city, so it and the label are cleared until a
            // new district is picked.
            district = null;
            tvRegion.setText("");
            if (city.getChildren() != null) {
                // Clears selection flags left from an earlier visit to this city so no district
                // appears preselected.
                for (DistrictBean districtBean : city.getChildren()) {
                    districtBean.setSelected(false);
                }
                districtAdapter.dataList.addAll(city.getChildren());
            }
            districtAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择地址回调
     */
    public void setProvince(ProvinceBean province) {
        if (province == null) {
            return;
        }
        // Re-selecting the current province, compared by trimmed area code, changes nothing and
        // keeps city and district.
        if (this.province == null || !AppUtils.trimOrEmpty(province.getAreaCode()).equals(AppUtils.trimOrEmpty(this.province.getAreaCode()))) {
            this.province = province;
            cityAdapter.dataList.clear();
            city = null;
            district = null;
            tvRegion.setText("");
            if (province.getChildren() != null && province.getChildren().size() > 0) {
                // The first city becomes current, and the loop marks only cities with its code as
                // selected, so the city list shows one highlight.
                city = province.getChildren().get(0);
                for (CityBean cityBean : province.getChildren()) {
                    if (city != null && AppUtils.trimOrEmpty(cityBean.getAreaCode()).equals(AppUtils.trimOrEmpty(city.getAreaCode()))) {
                        cityBean.setSelected(true);
                    } else {
                        cityBean.setSelected(false);
                    }
                }
                cityAdapter.dataList.addAll(province.getChildren());
            }
            cityAdapter.notifyDataSetChanged();

            // Refills the district list for the new first city with no district selected. If the
            // province has no cities, city stays null and the old district list is left as it is.
            if (city != null) {
                districtAdapter.dataList.clear();
                if (city.getChildren() != null) {
                    for (DistrictBean districtBean : city.getChildren()) {
                        districtBean.setSelected(false);
                    }
                    districtAdapter.dataList.addAll(city.getChildren());
                }
                districtAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are 0 when granted, so location is requested only when every
        // requested permission was granted. Any denial or an empty result still loads districts,
        // without a preferred region.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            if (requestCode == locationRequestCode) {
                requestLocation();
            }
        } else {
            if (requestCode == locationRequestCode) {
                loadDistricts();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open picker and only leaves the page when nothing is shown.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void getFullDistrictResult(ObjModeBean<List<ProvinceBean>> districts) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // A null or empty result only closes the loading dialog, so provinces stays null and
        // tapping the region later retries the load.
        if (districts == null || districts.getData() == null || districts.getData().size() <= 0) {
            return;
        }
        try {
            provinces = districts.getData();
            boolean findProvince = false;
            if (!TextUtils.isEmpty(AppUtils.currentProvince)) {
                for (int i = 0; i < provinces.size(); i++) {
                    // Names are matched by containment in either direction, so a located
                    // "XProvince" matches a list entry "X" and the reverse. The first match wins.
                    if (AppUtils.trimOrEmpty(provinces.get(i).getAreaName()).contains(AppUtils.currentProvince) || AppUtils.trimOrEmpty(AppUtils.currentProvince).contains(AppUtils.trimOrEmpty(provinces.get(i).getAreaName()))) {
                        province = provinces.get(i);
                        provinces.get(i).setSelected(true);
                        findProvince = true;
                        break;
                    }
                }
            }

            // If nothing matches or no location is known, the first province is preselected.
            if (!findProvince) {
                province = provinces.get(0);
                provinces.get(0).setSelected(true);
            }

            if (province != null && province.getChildren() != null && province.getChildren().size() > 0) {
                if (!TextUtils.isEmpty(AppUtils.currentCity)) {
                    for (int i = 0; province.getChildren() != null && i < province.getChildren().size(); i++) {
                        if (AppUtils.trimOrEmpty(province.getChildren().get(i).getAreaName()).contains(AppUtils.currentCity) || AppUtils.trimOrEmpty(AppUtils.currentCity).contains(AppUtils.trimOrEmpty(province.getChildren().get(i).getAreaName()))) {
                            city = province.getChildren().get(i);
                            break;
                        }
                    }
                }
                // city is null here unless it survives from an earlier load; in that case it is
                // kept, otherwise the first city of the province is used.
                if (city == null) {
                    city = province.getChildren().get(0);
                }
            }

            if (city != null && city.getChildren() != null && city.getChildren().size() > 0) {
                if (!TextUtils.isEmpty(AppUtils.currentDistrict)) {
                    for (int i = 0; city.getChildren() != null && i < city.getChildren().size(); i++) {
                        if (AppUtils.trimOrEmpty(city.getChildren().get(i).getAreaName()).contains(AppUtils.currentDistrict) || AppUtils.trimOrEmpty(AppUtils.currentDistrict).contains(AppUtils.trimOrEmpty(city.getChildren().get(i).getAreaName()))) {
                            // The district is stored as a new bean holding only the code and name.
                            // showRegionPopup later matches it back to the list element by area
                            // code.
                            district = new DistrictBean();
                            district.setAreaCode(city.getChildren().get(i).getAreaCode());
                            district.setAreaName(city.getChildren().get(i).getAreaName());
                            break;
                        }
                    }
                }
                if (district == null) {
                    district = new DistrictBean();
                    district.setAreaCode(city.getChildren().get(0).getAreaCode());
                    district.setAreaName(city.getChildren().get(0).getAreaName());
                }
            }

            // Writes the preselected region into the label so the user can submit without opening
            // the picker.
            if (province != null && city != null && district != null) {
                StringBuffer text = new StringBuffer();
                if (!AppUtils.trimOrEmpty(city.getAreaName()).contains(AppUtils.trimOrEmpty(province.getAreaName()))) {
                    text.append(AppUtils.trimOrEmpty(province.getAreaName()));
                }
                text.append(AppUtils.trimOrEmpty(city.getAreaName())).append(AppUtils.trimOrEmpty(district.getAreaName()));
                tvRegion.setText(text.toString());
            }
            // True only when the region tap started this load; see the field comment.
            if (!showPopupAfterLoad) {
                showRegionPopup();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyAgentResult(ObjModeBean<String> applyAgent) {
        // The single-button dialog cannot be cancelled, and its confirm button goes back through
        // onBackPressed.
        DialogHelper.getInstance().dismissLoadingDialog();
        DialogHelper.getInstance().showSingleDialogNotCancelable(getActivity(), getString(R.string.submit_success),
                getString(R.string.submit_success_tips),
                getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // Restores the submit listener removed in submitApply so the user can retry after any
        // failed request.
        btnApply.setOnClickListener(this);
        AppUtils.showLongToastText(getActivity(), msg);
    }

    /**
     * Static so it holds no strong reference to the activity; it reaches the activity only through
     * the weak reference.
     */
    public static class LocationListener implements TencentLocationListener {
        public WeakReference<ApplyAgentActivity> activityRef;

        public LocationListener(WeakReference<ApplyAgentActivity> weakReference) {
            this.activityRef = weakReference;
        }

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            if (activityRef == null) {
                return;
            }
            ApplyAgentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The static location names are updated only when the fix has a province. Otherwise
            // the old values stay, and districts load either way.
            if (location != null && !TextUtils.isEmpty(location.getProvince())) {
                AppUtils.currentProvince = location.getProvince();
                AppUtils.currentCity = location.getCity();
                AppUtils.currentDistrict = location.getDistrict();
            }
            onLocationReady(activity);
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    }

    /**
     * Shared step after a location attempt; both outcomes lead to loading the district tree.
     */
    public static void onLocationReady(ApplyAgentActivity activity) {
        activity.loadDistricts();
    }

}
