/*
 * Drives a store-entry application screen: the user enters a store name, picks an address on
 * another screen, enters a door number and mobile, and supplies a business-license image from the
 * camera or an album picker. Confirm validates the input and uploads the local license image
 * through OssUploader when no remote URL is held yet. It then shows a pay-type popup whose pay
 * button submits the application. The server reply either ends the flow (BALANCE) or starts a
 * WECHAT or ALIPAY payment; a successful payment is reported back with the saved order number
 * before the success dialog appears. localLicensePath and licenseUrl together record whether the
 * current image still needs uploading, and the fee shown comes from a system-parameter request
 * made at creation.
 */
package com.zaltaro.massage.store.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.PayResultEvent;
import com.zaltaro.massage.bean.PoiInfo;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.mine.activity.SelectAddrActivity;
import com.zaltaro.massage.qrcode.activity.SelectPhotoActivity;

import app.view.SysParamView;
import app.mvp.order.view.OrderPayCallback;
import app.mvp.order.presenter.CheckOrderPayPresenter;
import app.presenter.SysParamPresenter;
import app.pay.alipay.AliPayHelper;
import app.pay.model.PayResultCode;
import app.pay.model.PayType;
import f.f.a.o.presenter.StoreApplyPresenter;
import app.merchant.view.StoreApplyView;
import app.pay.wechat.WechatPayer;
import app.widget.dialog.ActionSheetDialog;
import app.util.AppUtils;
import app.util.BitmapHelper;
import app.util.DialogHelper;
import app.util.OssUploader;
import app.util.SettingsStore;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Implements the view callbacks of several presenters and pay helpers, so every asynchronous
 * result of the flow comes back to this one instance and drives the next step from here.
 */
public class StoreApplyActivity extends BaseActivity implements SysParamView, StoreApplyView, OrderPayCallback, View.OnClickListener, AliPayHelper.AliPayListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edt_store_name)
    public EditText edtStoreName;
    @BindView(R.id.tv_store_address)
    public TextView tvStoreAddress;
    @BindView(R.id.edt_door_num)
    public EditText edtDoorNum;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.iv_business_license)
    public ImageView ivBusinessLicense;
    @BindView(R.id.tv_fee)
    public TextView tvFee;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;

    /**
     * Created lazily on the first submitApply and detached in onDestroy; the sys-param and
     * order-check presenters are local and are not kept here.
     */
    private StoreApplyPresenter presenter;

    /**
     * The popup and its inflated view are built on the first showPayPopup and reused afterwards;
     * payTypeLayout is the inner panel that slides in from the bottom.
     */
    private PopupWindow payPopup;
    private View payPopupView;
    private RelativeLayout payTypeLayout;

    /**
     * Each code serves both startActivityForResult and requestPermissions, so REQUEST_CAMERA and
     * REQUEST_ALBUM route both onActivityResult and onRequestPermissionsResult; all three values
     * must stay distinct.
     */
    private final int REQUEST_CAMERA = 1001;//拍照
    private final int REQUEST_ALBUM = 1002;//选取相册
    private final int REQUEST_ADDRESS = 1003; //选取地址

    /**
     * Set from the address picker result; it supplies lon/lat to the submission and the starting
     * coordinates to the next picker launch.
     */
    private PoiInfo selectedPoi;
    /**
     * URI string of the chosen image: a camera URI or the album picker's path. licenseUrl holds
     * the uploaded URL and is reset to "" whenever a new local image is chosen, which forces a
     * fresh upload on the next confirm.
     */
    private String localLicensePath;
    private String licenseUrl;
    /**
     * Output target handed to the camera intent and read back when the camera returns.
     */
    private Uri photoUri;

    /**
     * Defaults to WECHAT, is changed only by the popup rows, and is read by submitApply and
     * storeApplyResult.
     */
    private PayType payType = PayType.WECHAT;
    /**
     * Amount text shown in the popup; "1200" until getSysParamResult replaces it with the
     * formatted server value.
     */
    private String payAmount = "1200";

    private OssUploader imageHelper;

    /**
     * Saved in storeApplyResult before a payment starts and sent by reportPayResult; the BALANCE
     * path never sets or reads it.
     */
    private String orderSn;

    /**
     * On success the returned URL is stored and the flow moves on to the pay popup, so a later
     * confirm skips the upload because licenseUrl is no longer empty. On failure the loading
     * dialog closes and the confirm listener is attached again. Progress is ignored.
     */
    private OssUploader.ImageCallback uploadCallback = new OssUploader.ImageCallback() {
        @Override
        public void onProgress(long currentSize, long totalSize) {

        }

        @Override
        public void onSuccess2(String imgUrl) {
            licenseUrl = imgUrl;
            showPayPopup();
        }

        @Override
        public void onFailure2() {
            DialogHelper.getInstance().dismissLoadingDialog();
            btnConfirm.setOnClickListener(StoreApplyActivity.this);
        }
    };

    /**
     * The dialog cannot be cancelled, and its confirm button goes through onBackPressed, so it
     * leaves the screen the same way the back key does.
     */
    private void showApplySuccessDialog() {
        DialogHelper.getInstance().showSingleDialogNotCancelable(getActivity(),getString(R.string.warning_tip), getString(R.string.store_apply_success), getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Only SUCCESS and FAIL lead anywhere; any other result code gives no feedback and no report.
     */
    private void handlePayResult(PayResultCode payResultCode) {
        if (payResultCode == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            reportPayResult();
        } else if (payResultCode == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showShortToastRes(StoreApplyActivity.this,R.string.pay_fail);
        }
    }

    /**
     * Needs both CAMERA and WRITE_EXTERNAL_STORAGE. The preference key is built per class, giving
     * "camera_read_phoneStoreApplyActivity". If the user declines the explanation dialog, false is
     * stored, so later taps only show the toast. Accepting requests both permissions under
     * REQUEST_CAMERA, and onRequestPermissionsResult continues from there.
     */
    private void openCameraWithPermission() {
        String keyName = "camera_read_phone" + AppUtils.trimOrEmpty(StoreApplyActivity.class.getSimpleName());
        if (ContextCompat.checkSelfPermission(StoreApplyActivity.this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(StoreApplyActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            // Defaults to true, so the explanation dialog keeps appearing until the user declines
            // it once.
            if (SettingsStore.getBoolean(this, keyName, true)) {
                DialogHelper.getInstance().showNormalDialog(this,getString(R.string.warning_tip), "需要您授权相机和存储权限才能拍摄图片",
                        "不授权", "授权"
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SettingsStore.putValue(getActivity(), keyName, false);
                                AppUtils.showShortToastText(getActivity(), "请在设置中开启相机和存储权限才能正常拍照");
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(StoreApplyActivity.this, new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, REQUEST_CAMERA);
                            }
                        });
            } else {
                AppUtils.showShortToastText(getActivity(), "请在设置中开启相机和存储权限才能正常拍照");
            }
        }
    }

    /**
     * Same pattern as the camera path but with the two storage permissions and a different key
     * prefix, so the camera choice and the album choice are remembered separately.
     */
    private void openAlbumWithPermission() {
        final String keyName = "read_phone" + AppUtils.trimOrEmpty(StoreApplyActivity.class.getSimpleName());
        if (ContextCompat.checkSelfPermission(StoreApplyActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(StoreApplyActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            openAlbum();
        } else {
            if (SettingsStore.getBoolean(this, keyName, true)) {
                DialogHelper.getInstance().showNormalDialog(this,getString(R.string.warning_tip),  "需要您授权存储权限才能选择选择图片",
                        "不授权", "授权"
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SettingsStore.putValue(getActivity(), keyName, false);
                                AppUtils.showShortToastText(getActivity(), "请在设置中开启存储权限才能正常选择图片");
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(StoreApplyActivity.this, new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                }, REQUEST_ALBUM);
                            }
                        });
            } else {
                AppUtils.showShortToastText(getActivity(), "请在设置中开启存储权限才能正常选择图片");
            }
        }
    }

    /**
     * Reads the "poi" extra and shows it as "address-name"; for example, address "12 Main St" and
     * name "Spa" give "12 Main St-Spa". When data is non-null but carries no poi, selectedPoi
     * becomes null while the old text stays, and lon/lat are then left out of the submission.
     */
    private void handleAddressResult(Intent data) {
        if (data != null) {
            selectedPoi = data.getParcelableExtra("poi");
            if (selectedPoi != null) {
                StringBuffer sb = new StringBuffer();
                sb.append(AppUtils.trimOrEmpty(selectedPoi.getAddress()))
                        .append("-")
                        .append(AppUtils.trimOrEmpty(selectedPoi.getName()));
                tvStoreAddress.setText(sb.toString());
            }
        }
    }

    /**
     * The picker returns the chosen path in the "drr" extra, which onActivityResult reads.
     */
    private void openAlbum() {
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        startActivityForResult(intent, REQUEST_ALBUM);
        AppUtils.applyForwardTransition(getActivity());
    }

    /**
     * The early return stops repeated taps from stacking a second popup.
     */
    private void showPayPopup() {
        if (payPopup != null && payPopup.isShowing()) {
            return;
        }

        ImageView ivBalanceSelected, ivWechatSelected, ivAlipaySelected;
        // The first build sets the selection icons from the current payType. Later shows keep the
        // icons as they are, which matches payType because only these rows change it.
        if (payPopupView == null) {
            payPopupView = View.inflate(this, R.layout.pop_select_pay_type, null);
            payTypeLayout = (RelativeLayout) payPopupView.findViewById(R.id.rl_type);

            // 选择支付方式
            ivBalanceSelected = (ImageView) payPopupView.findViewById(R.id.iv_balance_selected);
            ivWechatSelected = (ImageView) payPopupView.findViewById(R.id.iv_wechat_selected);
            ivAlipaySelected = (ImageView) payPopupView.findViewById(R.id.iv_alipay_selected);

            if (payType == PayType.ALIPAY) {
                ivBalanceSelected.setImageResource(R.mipmap.ico_nochoose);
                ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_choose);
            } else if (payType == PayType.WECHAT) {
                ivBalanceSelected.setImageResource(R.mipmap.ico_nochoose);
                ivWechatSelected.setImageResource(R.mipmap.ico_choose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
            } else {
                ivBalanceSelected.setImageResource(R.mipmap.ico_choose);
                ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
            }

            // Taps on the full-screen root close the popup, and so does the close icon below.
            payPopupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payPopup.dismiss();
                }
            });
            payPopupView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payPopup.dismiss();
                }
            });

            payPopupView.findViewById(R.id.ll_balance).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = PayType.BALANCE;
                    ivBalanceSelected.setImageResource(R.mipmap.ico_choose);
                    ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                    ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
                }
            });

            payPopupView.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = PayType.WECHAT;
                    ivBalanceSelected.setImageResource(R.mipmap.ico_nochoose);
                    ivWechatSelected.setImageResource(R.mipmap.ico_choose);
                    ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
                }
            });
            payPopupView.findViewById(R.id.ll_alipay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = PayType.ALIPAY;
                    ivBalanceSelected.setImageResource(R.mipmap.ico_nochoose);
                    ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                    ivAlipaySelected.setImageResource(R.mipmap.ico_choose);
                }
            });

        }

        // The amount and pay button are bound again on every show, so a fee that arrived after the
        // first show is displayed.
        TextView tvAmount = payPopupView.findViewById(R.id.tv_amount);
        tvAmount.setText(payAmount);

        // The popup is dismissed before submitting, so the loading dialog and payment screens are
        // not shown beneath it.
        payPopupView.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPopup.dismiss();
                submitApply();
            }
        });

        // The whole view fades in while the panel slides up; both animations restart on every
        // show.
        Animation animationIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        payPopupView.startAnimation(animationIn);
        Animation animBottomInAtion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in);
        payTypeLayout.startAnimation(animBottomInAtion);

        // Full screen, with a background of 0x66000000: black at alpha 0x66, that is 102 of 255,
        // about 40% opaque. Because the popup is not focusable, the back key reaches the activity,
        // and onBackPressed closes the popup.
        if (payPopup == null) {
            payPopup = new PopupWindow(this);
            payPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            payPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x66000000);
            payPopup.setBackgroundDrawable(dw);
            payPopup.setFocusable(false);
            payPopup.setOutsideTouchable(true);
        }
        payPopup.setContentView(payPopupView);
        // tvTitle serves only as the anchor for the window; bottom gravity with zero offsets.
        payPopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        payPopup.update();
    }


    /**
     * By the time this runs, licenseUrl holds the uploaded URL, or the one kept from an earlier
     * upload.
     */
    private void submitApply() {
        if (presenter == null) {
            presenter = new StoreApplyPresenter(this);
        }

        Map<String, String> params = new HashMap<>();
        params.put("name", edtStoreName.getText().toString());
        params.put("mobile", edtMobile.getText().toString());
        // Coordinates are sent only when a POI has been picked; the address text is sent either
        // way.
        if (selectedPoi != null) {
            params.put("lon", selectedPoi.getLatLng().getLongitude() + "");
            params.put("lat", selectedPoi.getLatLng().getLatitude() + "");
        }
        params.put("addr", tvStoreAddress.getText().toString());
        params.put("houseNum", edtDoorNum.getText().toString());
        params.put("licenseUrl", licenseUrl);

        // Maps payType to the server's names; any value not listed falls back to "WeChatPay".
        switch (payType) {
            case WECHAT:
                params.put("payType", "WeChatPay");
                break;
            case ALIPAY:
                params.put("payType", "AliPay");
                break;
            case BALANCE:
                params.put("payType", "Money");
                break;
            default:
                params.put("payType", "WeChatPay");
                break;
        }

        // Closed again in storeApplyResult or requestFailureWithCode.
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        presenter.requestStoreApply(params);
    }

    private void uploadImage(Uri uri) {
        // This is a reference comparison, so only the Uri.EMPTY constant itself is skipped.
        if (uri == Uri.EMPTY) {
            return;
        }
        imageHelper.uploadImageFromUri(uri, 0,null);
    }

    private void takePhoto() {
        // The name is a random UUID without dashes, 32 hex characters plus ".jpg", inside the
        // camera directory, whose missing parents are created.
        String filePath = AppUtils.getCameraDirectory(getActivity()) + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        File photoFile = new File(filePath);
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoUri = Uri.fromFile(photoFile);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, photoFile.getName());
            photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 支付成功向后台报告订单状态
     */
    private void reportPayResult() {
        // A new presenter per report; the loading text is replaced while the server confirms the
        // order number that storeApplyResult saved.
        CheckOrderPayPresenter presenter = new CheckOrderPayPresenter(StoreApplyActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("orderSn", orderSn);
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        DialogHelper.getInstance().setLoadingText(getString(R.string.operate_pay_result));
        presenter.checkOrderPay(params);
    }

    /**
     * Asks for the "enter_shop_expense" config value; the answer arrives in getSysParamResult.
     */
    private void loadEnterShopFee() {
        SysParamPresenter sysParamPresenter = new SysParamPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("configKey", "enter_shop_expense");
        sysParamPresenter.requestSysParam(params);
    }

    /**
     * Must run after binding and before any confirm, because it creates the uploader that
     * uploadImage uses. The fee placeholder "1200" matches the default payAmount until the server
     * value arrives.
     */
    private void initViews() {
        tvTitle.setText(R.string.store_apply);
        tvFee.setText(getString(R.string.apply_fee, "1200"));

        UserInfoBean userInfoBean = AppUtils.getUserInfo();
        if (userInfoBean != null) {
            // The mobile is filled from the stored user, and focus then moves to the store name so
            // the user starts typing there.
            edtMobile.setText(AppUtils.trimOrEmpty(userInfoBean.getMobile()));
            AppUtils.focusAndMoveCursorToEnd(edtStoreName);
        }

        imageHelper = new OssUploader(getActivity());
        imageHelper.setImageCallback(uploadCallback);

        loadEnterShopFee();
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false. The mobile must
     * be exactly 11 characters after trimming; its characters are not checked. The license may be
     * either a local path or an uploaded URL.
     */
    private boolean validateInput() {
        if (edtStoreName.getText().toString().trim().length() == 0) {
            AppUtils.showShortToastRes(getActivity(),R.string.input_store_name);
            return false;
        }

        if (tvStoreAddress.getText().toString().trim().length() == 0) {
            AppUtils.showShortToastRes(getActivity(),R.string.select_address_tips);
            return false;
        }

        if (edtDoorNum.getText().toString().trim().length() == 0) {
            AppUtils.showShortToastRes(getActivity(),R.string.hint_door_num);
            return false;
        }

        if (edtMobile.getText().toString().trim().length() != 11) {
            AppUtils.showShortToastRes(getActivity(),R.string.input_mobile);
            return false;
        }

        if (TextUtils.isEmpty(localLicensePath) && TextUtils.isEmpty(licenseUrl)) {
            AppUtils.showShortToastRes(StoreApplyActivity.this, R.string.upload_business_license_tips);
            return false;
        }

        return true;
    }

    public static void start(Context context) {
        AppUtils.startActivitySafely(context,new Intent(context,StoreApplyActivity.class));
    }

    /**
     * The failure message is not shown; a failed check leads to the same success dialog as a
     * passed one.
     */
    @Override
    public void checkOrderPayFail(String msg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        showApplySuccessDialog();
    }

    @Override
    public void checkOrderPayResult(ObjModeBean<String> obj) {
        DialogHelper.getInstance().dismissLoadingDialog();
        showApplySuccessDialog();
    }

    @Override
    public void getSysParamResult(ObjModeBean<String> obj, String msg) {
        // Null or empty data keeps the current fee; otherwise the popup amount and the fee label
        // get the same formatted value.
        if (obj != null && !TextUtils.isEmpty((obj.getData()))) {
            payAmount = AppUtils.formatMoneyFloat(obj.getData());
            tvFee.setText(getString(R.string.apply_fee, AppUtils.formatMoneyFloat(obj.getData())));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // A missing photoUri means there is nowhere to read the photo from, so the
                    // camera result is dropped.
                    if (photoUri == null) {
                        return;
                    }
                    // Clearing the URL makes the next confirm upload this new image instead of
                    // reusing the previous upload.
                    licenseUrl = "";
                    localLicensePath = photoUri.toString();
                    Bitmap bitmap = BitmapHelper.getInstance().loadBitmapMaxWidth(getActivity(), Uri.parse(localLicensePath));
                    ivBusinessLicense.setImageBitmap(bitmap);
                    break;
                case REQUEST_ALBUM:
                    if (data != null) {
                        // An empty path from the picker leaves the current image and URL
                        // unchanged.
                        String imgPath = data.getStringExtra("drr");
                        if (!TextUtils.isEmpty(imgPath)) {
                            localLicensePath = imgPath;
                            licenseUrl = "";
                            Bitmap albumBitmap = BitmapHelper.getInstance().loadBitmapMaxWidth(getActivity(), Uri.parse(localLicensePath));
                            ivBusinessLicense.setImageBitmap(albumBitmap);
                        }
                    }
                    break;
                case REQUEST_ADDRESS:
                    handleAddressResult(data);
                    break;
            }
        }
    }

    @Override
    public void onAliPayResult(PayResultCode payResultCode) {
        // Forwards to the same handler that the event-bus payment result uses.
        handlePayResult(payResultCode);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open pay popup. Any exception there is printed and
        // the screen is then left.
        try {
            if (payPopup != null && payPopup.isShowing()) {
                payPopup.dismiss();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * ButterKnife wires these four views to this method; the same method is attached again to the
     * confirm button as a plain listener after failures.
     */
    @OnClick({R.id.tv_store_address, R.id.iv_business_license, R.id.btn_confirm, R.id.iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_store_address://选择地址
                Intent intent = new Intent(StoreApplyActivity.this, SelectAddrActivity.class);
                if (selectedPoi != null) {
                    // The current coordinates are passed as strings so the picker can start at the
                    // previous choice.
                    intent.putExtra("lon", "" + selectedPoi.getLatLng().longitude);
                    intent.putExtra("lat", "" + selectedPoi.getLatLng().latitude);
                }
                AppUtils.startActivityForResultSafely(StoreApplyActivity.this, intent, REQUEST_ADDRESS);
                break;
            case R.id.iv_business_license: //选择营业执照
                showSelectImg();
                break;
            case R.id.btn_confirm: //确认提交
                if (validateInput()) {
                    setSoftInputVisible(false);
                    // Upload only when there is a local image and no URL yet; the upload callback
                    // then opens the popup. For example, after an upload succeeds and the popup is
                    // closed, the next confirm goes straight to the popup.
                    if (!TextUtils.isEmpty(localLicensePath) && TextUtils.isEmpty(licenseUrl)) {
                        uploadImage(Uri.parse(localLicensePath));
                    } else {
                        showPayPopup();
                    }
                }
                break;
            case R.id.iv_back://返回
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set and views bound before initViews touches them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_apply);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the stored presenter is detached and cleared; presenters created locally elsewhere
        // are not kept here.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // isAllZero works because PERMISSION_GRANTED is 0. An empty result array, as when the
        // request is interrupted, falls into the denial branch.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    takePhoto();
                    break;
                case REQUEST_ALBUM:
                    openAlbum();
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.camera_permission));
                    break;
                case REQUEST_ALBUM:
                    AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.save_alum_permission));
                    break;
            }
        }
    }

    /**
     * 微信支付结果回调
     */
    @Subscribe
    public void onWechatPayResult(PayResultEvent payStatus) {
        // Unpacks the event status and shares handlePayResult with the ALIPAY listener.
        handlePayResult(payStatus.getStatus());
    }

    @Override
    public void requestFailureWithCode(int code, String errorMsg) {
        // Used for server failures: it closes the loading dialog, attaches the confirm listener
        // again and shows the server message as given.
        DialogHelper.getInstance().dismissLoadingDialog();
        btnConfirm.setOnClickListener(this);
        AppUtils.showShortToastText(getActivity(), errorMsg);
    }

    public void showSelectImg() {
        // Hides the keyboard first, then offers the camera or the album, each going through its
        // permission check.
        AppUtils.hideKeyboard(getActivity());
        final ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.addItem(getString(R.string.camera), new Runnable() {
            @Override
            public void run() {
                openCameraWithPermission();
            }
        });
        dialog.addItem(getString(R.string.open_album), new Runnable() {
            @Override
            public void run() {
                openAlbumWithPermission();
            }
        });
        dialog.show();
    }

    @Override
    public void storeApplyResult(ObjModeBean<PayInfoBean> obj) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // The loading dialog closes and confirm is attached again before branching, so each branch
        // starts from an idle screen.
        btnConfirm.setOnClickListener(this);
        // BALANCE needs no outside payment, so success is shown at once and nothing is reported.
        if (payType == PayType.BALANCE) {
            showApplySuccessDialog();
        } else {
            // Without payment data, non-balance types stop silently after the dialog has closed.
            if (obj == null || obj.getData() == null) {
                return;
            }
            PayInfoBean payInfoBean = obj.getData();
            orderSn = payInfoBean.getOrderSn();
            // WECHAT pays only when a package is present, using the app id it carries; every other
            // case, including WECHAT without a package, goes to AliPayHelper with the ALIPAY info.
            if (payType == PayType.WECHAT && payInfoBean.getWxPayPackge() != null) {
                WechatPayer wechatPayer = new WechatPayer(this, payInfoBean.getWxPayPackge().getAppid());
                wechatPayer.pay(payInfoBean.getWxPayPackge());
            } else {
                AliPayHelper aliPayHelper = new AliPayHelper(this,this);
                aliPayHelper.payByAlipay(payInfoBean.getAlipayInfo());
            }
        }
    }
}
