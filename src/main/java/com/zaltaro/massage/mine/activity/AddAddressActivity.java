/*
 * Creates or edits a delivery address. When the launch intent carries an AddressBean, the screen
 * is in edit mode: the fields and a PoiInfo are filled from that bean. Otherwise it is in add
 * mode, with the mobile number prefilled from the user info. Tapping the address opens a location
 * picker for a result, and the chosen point updates the address text. Confirm checks the inputs,
 * then sends them through a presenter that is created lazily. The presenter's callbacks close the
 * loading dialog, post change events on EventBus and leave the screen.
 */
package com.zaltaro.massage.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.AddressBean;
import com.zaltaro.massage.bean.AddressChangeEvent;
import com.zaltaro.massage.bean.AddressRefreshEvent;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PoiInfo;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import app.massage.callback.AddressEditCallback;
import app.massage.presenter.AddressEditPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends BaseActivity implements AddressEditCallback {
    /**
     * Opens the screen in add mode, because no "address" extra is supplied.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * Opens the screen in edit mode; initData reads the bean back under the "address" key.
     */
    public static void start(Context context, AddressBean addressBean) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra("address", addressBean);
        AppUtils.startActivitySafely(context, intent);
    }

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edt_name)
    public EditText edtName;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.edt_door_num)
    public EditText edtDoorNum;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;
    public AddressEditPresenter presenter;
    /**
     * This value is sent with the picker launch and checked in onActivityResult, so results from
     * other requests are ignored.
     */
    public final int requestCode = 1001;
    /**
     * Non-null only in edit mode; submit uses it to choose updateAddress and to add the record's
     * id.
     */
    public AddressBean addressBean;
    /**
     * Holds the coordinates for submit and for reopening the picker. It is filled from the edited
     * address or from the picker's result, and stays null in add mode until a location is chosen.
     */
    public PoiInfo poiInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_addrss);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * The title and the initial field values depend only on whether the intent carries an address
     * bean.
     */
    private void initData() {
        addressBean = getIntent().getParcelableExtra("address");
        if (addressBean != null) {
            tvTitle.setText(R.string.update_address);

            fillAddressFields();
        } else {
            tvTitle.setText(R.string.add_address);

            // In add mode the mobile is prefilled only when user info is available; otherwise the
            // field stays empty.
            UserInfoBean userInfo = AppUtils.getUserInfo();
            if (userInfo != null)
                edtMobile.setText(AppUtils.trimOrEmpty(userInfo.getMobile()));
        }
    }

    /**
     * The checks run in order and stop at the first failure, so the user sees one toast at a time.
     * Only the mobile check tests an exact length after trimming the ends: "13800138000" passes,
     * but a 10-digit number or one with an inner space becomes a length other than 11 and fails.
     */
    private boolean checkInput() {
        if (edtName.getText().toString().trim().length() == 0) {
            AppUtils.showShortToastRes(getActivity(), R.string.hint_name);
            return false;
        }

        if (edtMobile.getText().toString().trim().length() != 11) {
            AppUtils.showShortToastRes(getActivity(), R.string.hint_mobile_no);
            return false;
        }

        if (tvAddress.getText().toString().trim().length() == 0) {
            AppUtils.showShortToastRes(getActivity(), R.string.select_address_tips);
            return false;
        }

        if (edtDoorNum.getText().toString().trim().length() == 0) {
            AppUtils.showShortToastRes(getActivity(), R.string.hint_door_num);
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the OK result and this screen's own request code are required before the picker
        // data is read.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            showPoiAddress(data);
        }
    }

    /**
     * The text is built as address, a hyphen, then name; for example, address "1 Main St" and name
     * "Cafe" give "1 Main St-Cafe". A missing intent or a missing "poi" extra leaves both the text
     * and poiInfo unchanged.
     */
    private void showPoiAddress(Intent data) {
        if (data == null) return;
        poiInfo = data.getParcelableExtra("poi");
        if (poiInfo == null) return;
        StringBuffer sb = new StringBuffer();
        sb.append(AppUtils.trimOrEmpty(poiInfo.getAddress()));
        sb.append("-");
        sb.append(AppUtils.trimOrEmpty(poiInfo.getName()));

        tvAddress.setText(sb.toString());
    }

    @OnClick({R.id.iv_back, R.id.tv_address, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                if (checkInput()) {
                    submit();
                }
                break;
            case R.id.tv_address:
                // The current point is passed as strings under "lon" and "lat"; appending an empty
                // string turns each double into text. When there is no point yet, the picker gets
                // no coordinates.
                Intent intent = new Intent(this, SelectAddrActivity.class);
                if (poiInfo != null) {
                    intent.putExtra("lon", poiInfo.getLatLng().longitude + "");
                    intent.putExtra("lat", poiInfo.getLatLng().latitude + "");
                }
                AppUtils.startActivityForResultSafely(this, intent, requestCode);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached only if submit created it.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Values are sent untrimmed, even though checkInput trims them. lon and lat are left out when
     * no point exists, and defaultFlag is always "0". In edit mode the record id is added and
     * updateAddress is called; in add mode addAddress is called.
     */
    private void submit() {
        Map<String, String> param = new HashMap<>();
        param.put("name", edtName.getText().toString());
        param.put("mobile", edtMobile.getText().toString());
        if (poiInfo != null) {
            param.put("lon", poiInfo.getLatLng().getLongitude() + "");
            param.put("lat", poiInfo.getLatLng().getLatitude() + "");
        }
        param.put("addr", tvAddress.getText().toString());
        param.put("houseNum", edtDoorNum.getText().toString());
        param.put("defaultFlag", "0");
        if (presenter == null) {
            presenter = new AddressEditPresenter(this);
        }
        // This dialog is closed in either result callback or in requestFailureWithCode.
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        if (addressBean != null) {
            param.put("id", addressBean.getId());
            presenter.updateAddress(param);
        } else {
            presenter.addAddress(param);
        }
    }

    /**
     * The change event is marked as an add, so subscribers can tell it apart from the update path,
     * which posts the event unmarked.
     */
    @Override
    public void addAddressResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();

        AddressChangeEvent event = new AddressChangeEvent();
        event.setAdd(true);
        EventBus.getDefault().post(event);

        onBackPressed();
    }

    /**
     * The update path posts the unmarked change event and also a refresh event before closing the
     * screen.
     */
    @Override
    public void updateAddressResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();

        AddressChangeEvent event = new AddressChangeEvent();
        EventBus.getDefault().post(event);

        AddressRefreshEvent event1 = new AddressRefreshEvent();
        EventBus.getDefault().post(event1);

        onBackPressed();
    }

    /**
     * The delete and set-default results are part of the callback interface, but this screen never
     * issues those requests, so both are left empty.
     */
    @Override
    public void deleteAddressResult(ObjModeBean<String> objModeBean, int position) {

    }

    @Override
    public void setDefaultAddressResult(ObjModeBean<String> objModeBean) {

    }

    @Override
    public void requestFailureWithCode(int statusCode, String description) {
        // On failure the dialog is closed and the server's description is shown, and the screen
        // stays open so the user can retry.
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), description);
    }

    /**
     * A PoiInfo is rebuilt from the bean's stored lat and lon. Resubmitting without choosing a new
     * location then keeps the saved coordinates, and the picker opens at them.
     */
    private void fillAddressFields() {
        if (null == addressBean) {
            return;
        }

        poiInfo = new PoiInfo();
        LatLng latLng = new LatLng();
        latLng.setLatitude(AppUtils.toDouble(addressBean.getLat()));
        latLng.setLongitude(AppUtils.toDouble(addressBean.getLon()));
        poiInfo.setLatLng(latLng);

        edtName.setText(AppUtils.trimOrEmpty(addressBean.getName()));
        edtMobile.setText(AppUtils.trimOrEmpty(addressBean.getMobile()));
        tvAddress.setText(AppUtils.trimOrEmpty(addressBean.getAddr()));
        edtDoorNum.setText(AppUtils.trimOrEmpty(addressBean.getHouseNum()));

        // Focus goes to the name field with the cursor after the prefilled text.
        AppUtils.focusAndMoveCursorToEnd(edtName);
    }
}
