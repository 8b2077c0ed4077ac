/*
 * Shows customer-service contact details and lets the user call, navigate or save the shown image.
 * initViews starts loadCsInfo and adds a long-press menu to sdvCommon. The presenter's result
 * reaches getCsInfoResult, which stores csInfo, fills the texts and image and reveals svContent,
 * while requestFailureWithCode shows a message instead. A save goes from the long press to
 * checkStoragePermission and then to saveQrCode, either directly or through
 * onRequestPermissionsResult. csInfo is shared by these paths and stays null until a result with
 * data arrives.
 */
package com.zaltaro.massage.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CsInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.activity.BaseActivity;

import app.massage.callback.CsInfoCallback;
import app.massage.presenter.CsInfoPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.NetworkUtils;
import app.widget.dialog.ActionSheetDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ContactCSActivity extends BaseActivity implements CsInfoCallback {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_tel)
    public TextView tvTel;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.sdv_common)
    public SimpleDraweeView sdvCommon;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    @BindView(R.id.sv_content)
    public ScrollView svContent;

    /**
     * Request code for the storage permission request, matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_STORAGE = 1001;

    /**
     * Null until a successful load; the long-press menu, the address click and saveQrCode all read
     * it.
     */
    public CsInfoBean csInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactCSActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_cs);

        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText(R.string.contact_cs);
        loadCsInfo();

        // The menu appears only once csInfo is loaded, which lets saveQrCode read it later without
        // a null check; returning true consumes the long press even when nothing is shown.
        sdvCommon.setOnLongClickListener(view -> {
            if (csInfo != null) {
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
                dialog.addItem(getString(R.string.save_to_device), () -> {
                    dialog.dismiss();
                    checkStoragePermission();
                });
                dialog.show();
            }
            return true;
        });
    }

    private void checkStoragePermission() {
        // Saving starts at once only when both write and read storage are granted; if either is
        // missing, both are requested together and the outcome returns through
        // onRequestPermissionsResult under REQUEST_CODE_STORAGE.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            //保存图片
            saveQrCode();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_STORAGE);
        }
    }

    private void saveQrCode() {
        // The image is fetched again from the service-wechat URL, not taken from the view; an
        // empty URL skips saving with no dialog or toast.
        String path = AppUtils.getCameraDirectory(getActivity());
        String url = csInfo.getServiceWechat();
        if (!TextUtils.isEmpty(url)) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
            // A random UUID file name makes each save write a new file in the camera directory
            // instead of replacing an earlier one; both callbacks dismiss the loading dialog
            // before the toast.
            ImageLoader.saveImage(getActivity(), url, path, UUID.randomUUID().toString() + ".png", new ImageLoader.SaveCallback() {
                @Override
                public void onFail() {
                    DialogHelper.getInstance().dismissLoadingDialog();
                    AppUtils.showShortToastText(getActivity(), getString(R.string.save_fail));
                }

                @Override
                public void onSuccess() {
                    DialogHelper.getInstance().dismissLoadingDialog();
                    AppUtils.showShortToastText(getActivity(), getString(R.string.save_success));
                }
            });
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so the save runs only when the results are non-empty and
        // AppUtils.isAllZero accepts them; an empty results array goes to the permission dialog.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            switch (requestCode) {
                case REQUEST_CODE_STORAGE:
                    saveQrCode();
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_CODE_STORAGE:
                    AppUtils.showPermissionDialog(this);
                    break;
            }
        }
    }


    private void loadCsInfo() {
        // When offline, no request is made and no loading dialog is shown.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            return;
        }
        // The loading dialog shown here is dismissed in both getCsInfoResult and
        // requestFailureWithCode.
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        Map<String, String> addMap = new HashMap<>();
        addMap.put("code", "customer_service"); //客服
        CsInfoPresenter presenter = new CsInfoPresenter(this);
        presenter.loadCsInfo();
    }

    @Override
    public void getCsInfoResult(ObjModeBean<CsInfoBean> result) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // A null result or null data only dismisses the dialog and leaves csInfo and the views
        // unchanged.
        if (result != null && result.getData() != null) {
            csInfo = result.getData();
            svContent.setVisibility(View.VISIBLE);
            // servicePhone must contain a comma to fill either number: for "A,B", tvTel gets A and
            // tvPhone gets B. Parts after the second are ignored, and "A," splits into one part,
            // so neither text is set.
            if (AppUtils.trimOrEmpty(csInfo.getServicePhone()).contains(",")) {
                String[] phones = AppUtils.trimOrEmpty(csInfo.getServicePhone()).split(",");
                if (phones.length > 1) {
                    tvTel.setText(AppUtils.trimOrEmpty(phones[0]));
                    tvPhone.setText(AppUtils.trimOrEmpty(phones[1]));
                }
            }

            tvCompany.setText(AppUtils.trimOrEmpty(csInfo.getCompanyName()));
            tvAddress.setText(AppUtils.trimOrEmpty(csInfo.getCompanyAddr()));
            ImageLoader.displayImage(sdvCommon, csInfo.getServiceWechat(), R.mipmap.ico_default_s);
        }
    }

    @Override
    public void requestFailureWithCode(int requestId, String msg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), msg);
    }

    @OnClick({R.id.iv_back, R.id.ll_call_phone, R.id.ll_call_tel, R.id.ll_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_call_phone:
                AppUtils.dialPhone(getActivity(), tvPhone.getText().toString());
                break;
            case R.id.ll_call_tel:
                AppUtils.dialPhone(getActivity(), tvTel.getText().toString());
                break;
            case R.id.ll_addr:
                // companyJwd is split on the comma and its parts are passed in swapped order: for
                // "X,Y", showNavigationDialog gets Y and then X. Nothing happens before csInfo
                // loads or when there is no comma.
                if (csInfo != null && AppUtils.trimOrEmpty(csInfo.getCompanyJwd()).contains(",")) {
                    String[] lg = AppUtils.trimOrEmpty(csInfo.getCompanyJwd()).split(",");
                    if (lg.length > 1) {
                        AppUtils.showNavigationDialog(getActivity(), lg[1], lg[0]);
                    }
                }
                break;
        }
    }

}
