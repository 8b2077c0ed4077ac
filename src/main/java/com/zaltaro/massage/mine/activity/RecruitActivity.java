/*
 * Runs the screen where a user applies to become a technician. The user enters a name, a mobile
 * number, an SMS auth code, an ID number when that row is shown, and a head portrait from the
 * camera or album that goes through CropImageActivity. Tapping apply validates the form and saves
 * it locally with LitePal. If the image has no uploaded URL yet, it is uploaded through
 * OssUploader first, and photoCallback then submits through ApplyPresenter. headPath and headUrl
 * are shared by the click handler, activity results, the upload callback and submitApply, and
 * together they decide whether an upload is still needed. The presenter callbacks close the
 * loading dialog that each request opens.
 */
package com.zaltaro.massage.mine.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ApplyInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.common.activity.CropImageActivity;
import com.zaltaro.massage.qrcode.activity.SelectPhotoActivity;

import core.app.lib.common.file.FileEntry;
import app.massage.presenter.ApplyPresenter;
import app.massage.callback.ApplyCallback;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.DisplayHelper;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.OssUploader;
import app.util.SettingsStore;
import app.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.litepal.crud.DataSupport;

/*
* 备注:申请成为技师
*/
public class RecruitActivity extends BaseActivity implements ApplyCallback {

    /**
     * ButterKnife fills these views in onCreate. They stay null until ButterKnife.bind runs, so no
     * view code may run before it.
     */
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edt_name)
    public EditText edtName;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.edt_auth_code)
    public EditText edtAuthCode;
    @BindView(R.id.tv_get_auth_code)
    public TextView tvGetAuthCode;
    @BindView(R.id.iv_add)
    public ImageView ivAdd;
    @BindView(R.id.sdv_head)
    public SimpleDraweeView sdvHead;
    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;
    @BindView(R.id.btn_apply)
    public Button btnApply;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.edt_id_no)
    public EditText edtIdNo;
    @BindView(R.id.ll_id_no)
    public LinearLayout llIdNo;

    /**
     * headPath is the local file of the cropped or restored image. headUrl is that image's remote
     * URL after upload. An empty headUrl means the apply flow must upload first. Both are reset to
     * "" when the image is deleted.
     */
    public String headPath;
    public String headUrl;
    /**
     * Created lazily by requestAuthCode or submitApply, and released in onDestroy.
     */
    public ApplyPresenter presenter;
    public OssUploader photoHelper;
    /**
     * These codes serve both startActivityForResult and runtime permission requests.
     * onRequestPermissionsResult matches the literals 1001 and 1002, which equal the album and
     * camera codes.
     */
    public final int albumRequestCode = 1001;
    public final int cameraRequestCode = 1002;
    public final int cropRequestCode = 1003;


  //上传头像操作
    public OssUploader.ImageCallback photoCallback = new OssUploader.ImageCallback() {
        // A success is ignored if headPath was cleared by the delete button during the upload, or
        // if headUrl is already set. Either way one upload leads to at most one submit.
        // submitApply(false) skips a second loading dialog because the apply branch already showed
        // one.
        @Override
        public void onSuccess2(String fileUrl) {
            if (TextUtils.isEmpty(headPath)) {
                return;
            }

            if (!TextUtils.isEmpty(headUrl)) {
                return;
            }
              //设置头像
            headUrl = fileUrl;

            submitApply(false);
        }

        @Override
        public void onFailure2() {

            DialogHelper.getInstance().dismissLoadingDialog();
        }

        @Override
        public void onProgress(final long currentSize, final long totalSize) {
        }
    };

    /**
     * Counts down 60 seconds in 1-second ticks and is started only from getAuthCodeResult. For
     * example, millisUntilFinished 59000 shows "59s", and the button stays disabled until
     * onFinish.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetAuthCode.setEnabled(false);
            tvGetAuthCode.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            tvGetAuthCode.setText(R.string.get_auth_code);
            tvGetAuthCode.setEnabled(true);
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, RecruitActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit);
        // Binding must come before initViews, which reads the bound views.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        tvTitle.setText(R.string.recruit);

        // The same two checks also gate ID validation and the "idcard" parameter. The ID is
        // therefore required and sent only when its row is visible.
        if (AppUtils.isVersionSame(getActivity()) && AppUtils.isLegacyFlag()) {
            tvTips.setVisibility(View.VISIBLE);
            llIdNo.setVisibility(View.VISIBLE);
        }

        // A restored headPath leaves headUrl empty, so the first apply after reopening uploads the
        // saved image.
        restoreApplyInfo();

        photoHelper = new OssUploader(this);
        photoHelper.setImageCallback(photoCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached and dropped, and the timer is cancelled so that no onTick or
        // onFinish touches this activity's views afterwards.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

        if (null != countDownTimer) {

            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.iv_add, R.id.btn_apply, R.id.tv_get_auth_code, R.id.iv_back, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_add:
                addHeadPortrait();
                break;
            //删除按钮
            case R.id.iv_delete:
                // Clearing headPath also makes any upload still in flight be ignored by
                // photoCallback.
                ivAdd.setVisibility(View.VISIBLE);
                rlHead.setVisibility(View.GONE);
                headPath = "";
                headUrl = "";
                break;
            case R.id.btn_apply:
                // Validation guarantees a non-empty headPath whenever headUrl is empty. In that
                // case the local file is uploaded and photoCallback submits. Otherwise the form is
                // submitted directly and submitApply shows its own loading dialog.
                if (validateAndSaveApply()) {
                    if (TextUtils.isEmpty(headUrl)) {
                        DialogHelper.getInstance().showLoadingDialog(getActivity());
                        startCrop(Uri.parse("file://" + headPath));
                    } else {
                        submitApply(true);
                    }
                }
                break;
            case R.id.tv_get_auth_code:
                requestAuthCode();
                break;
        }
    }

    /**
     * Checks run in order: name, mobile, ID (conditional), auth code, head. A missing name returns
     * without saving. Every later failure saves what has been collected so far. The mobile is set
     * only after the ID check, so a failure on the mobile or the ID saves the name alone. For
     * example, name "A" with an empty mobile stores a bean holding only "A".
     */
    private boolean validateAndSaveApply() {
        ApplyInfoBean info = new ApplyInfoBean();
        if (edtName.getText().toString().length() == 0) {
            AppUtils.showShortToastRes(getActivity(), R.string.hint_massagist_name);
            return false;
        }
        info.setName(edtName.getText().toString());

        if (edtMobile.getText().toString().length() == 0) {
            AppUtils.showShortToastRes(getActivity(), R.string.hint_mobile);
            saveApplyInfo(info);
            return false;
        }

        if (AppUtils.isVersionSame(getActivity()) && AppUtils.isLegacyFlag()) {
            String idNo = edtIdNo.getText().toString().trim();
            // The trimmed ID must be exactly 18 characters and also pass AppUtils.isValidIdCard.
            if (idNo.length() != 18 || !AppUtils.isValidIdCard(idNo)) {
                AppUtils.showShortToastRes(getActivity(), R.string.correct_id_no);
                saveApplyInfo(info);
                return false;
            }
        }

        info.setMobile(edtMobile.getText().toString());

        if (edtAuthCode.getText().toString().length() == 0) {
            AppUtils.showShortToastRes(getActivity(), R.string.hint_auth_code);
            saveApplyInfo(info);
            return false;
        }

        // Either a local image or an uploaded URL is enough. The header saved in the bean is
        // always the local path, never the URL.
        if (TextUtils.isEmpty(headPath) && TextUtils.isEmpty(headUrl)) {
            AppUtils.showShortToastRes(getActivity(), R.string.hint_head);
            saveApplyInfo(info);
            return false;
        }

        if (!TextUtils.isEmpty(headPath)) {
            info.setHeader(headPath);
        }

        saveApplyInfo(info);

        return true;
    }

    /**
     * The trimmed mobile must have exactly 11 characters, so a 10-digit entry only shows a toast.
     * The loading dialog opened here is closed by getAuthCodeResult or requestFailureWithCode.
     */
    private void requestAuthCode() {
        String mobile = edtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            AppUtils.showShortToastRes(this, R.string.hint_mobile);
            return;
        }

        setSoftInputVisible(false);
        if (presenter == null) {
            presenter = new ApplyPresenter(this);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("path", "/checkCode");

        DialogHelper.getInstance().showLoadingDialog(this);

        presenter.requestAuthCode(params);
    }

    /**
     * Each option goes through a permission check first, passing along its request code.
     */
    public void addHeadPortrait() {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.addItem(getString(R.string.camera), () -> requestCameraPermission(cameraRequestCode));
        dialog.addItem(getString(R.string.open_album), () -> requestAlbumPermission(albumRequestCode));
        dialog.show();
    }

    /**
     * A random hex name without dashes plus ".jpg" is built under the camera directory, and its
     * parent folders are created if missing. Before API 24 the file Uri itself is the output. From
     * API 24 on, a MediaStore row named after the file is inserted and its content Uri is used.
     * photoUri is kept in a field because onActivityResult reads it for the camera case.
     */
    private void takePhoto(int requestCode) {
        String path = AppUtils.getCameraDirectory(getActivity()) + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) { // 7.0以下
            photoUri = Uri.fromFile(file);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, requestCode);
    }

    private void requestCameraPermission(int code) {
        // A value of 0 is PackageManager.PERMISSION_GRANTED. Both camera and write-storage
        // permission are required before the camera opens.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == 0 &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
            takePhoto(code);
        } else {
            // The flag is keyed by "camera_read_phone" plus the class's simple name and defaults
            // to true. After the user picks "不授权" it becomes false, and later taps only show the
            // settings toast. Picking "授权" requests both permissions with the given code.
            if (SettingsStore.getBoolean(this, "camera_read_phone" + AppUtils.trimOrEmpty(RecruitActivity.class.getSimpleName()), true)){
                DialogHelper.getInstance().showNormalDialog(
                        RecruitActivity.this,
                        getString(R.string.warning_tip),
                        "需要您授权相机和存储权限才能拍摄图片",
                        "不授权",
                        "授权",
                        view -> {
                            SettingsStore.putValue(getActivity(), "camera_read_phone" + AppUtils.trimOrEmpty(RecruitActivity.class.getSimpleName()), false);
                            AppUtils.showShortToastText(getActivity(), "请在设置中开启相机和存储权限才能正常拍照");
                        },
                        view -> {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
                        });
            }else {
                AppUtils.showShortToastText(getActivity(), "请在设置中开启相机和存储权限才能正常拍照");
            }
        }
    }

    private void requestAlbumPermission(int code) {
        // This is the album counterpart, needing write and read storage. It uses a separate
        // "read_phone" flag, so declining one dialog does not silence the other.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0 &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
            openAlbum(code);
        } else {
            if (SettingsStore.getBoolean(this, "read_phone" + AppUtils.trimOrEmpty(RecruitActivity.class.getSimpleName()), true)) {
                DialogHelper.getInstance().showNormalDialog(
                        RecruitActivity.this,
                        getString(R.string.warning_tip),
                        "需要您授权存储权限才能选择选择图片",
                        "不授权",
                        "授权",
                        view -> {
                            SettingsStore.putValue(getActivity(), "read_phone" + AppUtils.trimOrEmpty(RecruitActivity.class.getSimpleName()), false);
                            AppUtils.showShortToastText(getActivity(), "请在设置中开启存储权限才能正常选择图片");
                        },
                        view -> {
                            ActivityCompat.requestPermissions(RecruitActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, code);
                        });
            } else {
                AppUtils.showShortToastText(getActivity(), "请在设置中开启存储权限才能正常选择图片");
            }
        }
    }

    /**
     * SelectPhotoActivity returns the chosen image under the "drr" extra, which is handled in
     * onActivityResult.
     */
    private void openAlbum(int code) {
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        startActivityForResult(intent, code);
        AppUtils.applyForwardTransition(getActivity());
    }

    /**
     * Despite the name, this uploads the image through photoHelper, and photoCallback receives the
     * result. Only the Uri.EMPTY instance itself is rejected, since the comparison is by
     * reference.
     */
    private void startCrop(Uri imgUri) {
        if (imgUri == Uri.EMPTY) {
            return;
        }
        photoHelper.uploadImageFromUri(imgUri, 0, null);
    }

    public Uri photoUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String fileName = UUID.randomUUID().toString().replaceAll("-", "") + ".jpg";
            switch (requestCode) {
                case cameraRequestCode:
                    CropImageActivity.startForFile(
                            this,
                            FileUtils.getInstance().getPathFromUri(this, photoUri),
                            720, 720,
                            FileUtils.getInstance().getFilePath(this, fileName, FileEntry.TYPE_TEMP),
                            cropRequestCode);
                    break;
                case albumRequestCode:
                    if (data != null){
                        String uri = data.getStringExtra("drr");
                        if (!TextUtils.isEmpty(uri)){
                            CropImageActivity.startForFile(
                                    this,
                                    FileUtils.getInstance().getPathFromUri(this, Uri.parse(uri)),
                                    720, 720,
                                    FileUtils.getInstance().getFilePath(this, fileName, FileEntry.TYPE_TEMP),
                                    cropRequestCode);
                        }
                    }

                    break;
                case cropRequestCode:
                    // On the crop result, data is read without a null check, unlike the album
                    // case.
                    headPath = data.getStringExtra("file_path");
                    headUrl = "";

                    ImageLoader.loadRoundedImage(
                            getActivity(), sdvHead,
                            "file://" + headPath,
                            R.mipmap.ico_headportrait,
                            DisplayHelper.getInstance().dpToPx(getActivity(), 5.0F));
                    ivAdd.setVisibility(View.GONE);
                    rlHead.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * The "idcard" key is added only under the same condition that shows the ID row. showProgress
     * is false when called from the upload callback, because the dialog opened in the apply branch
     * is still showing.
     */
    private void submitApply(boolean showProgress) {
        if (presenter == null) {
            presenter = new ApplyPresenter(this);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", edtName.getText().toString());
        params.put("mobile", edtMobile.getText().toString());
        params.put("code", edtAuthCode.getText().toString());
        params.put("headUrl", headUrl);
        if (AppUtils.isVersionSame(getActivity()) && AppUtils.isLegacyFlag()) {
            params.put("idcard", edtIdNo.getText().toString().trim());
        }

        if (showProgress) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }

        presenter.submitApply(params);
    }

    /*
   * 保存申请信息
   * */
    private void saveApplyInfo(ApplyInfoBean info) {

        // Deleting every row before saving keeps at most one ApplyInfoBean stored, which is what
        // restoreApplyInfo's findFirst depends on. Failures are printed and swallowed, so saving
        // never blocks validation.
        try {
            DataSupport.deleteAll(ApplyInfoBean.class);
            info.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the name, mobile and local head image. The auth code and headUrl are never stored,
     * so the user must get a new code and the image is uploaded again. Any error is printed and
     * the form stays empty.
     */
    private void restoreApplyInfo() {

        try {
            //读取本地保存的申请信息
            ApplyInfoBean info = DataSupport.findFirst(ApplyInfoBean.class);
            //若果要保存本地的用户申请信息不为空
            if (info != null) {

                //保存的姓名
                edtName.setText(AppUtils.trimOrEmpty(info.getName()));
                edtMobile.setText(AppUtils.trimOrEmpty(info.getMobile()));

                //保存的头像不为空
                if (!TextUtils.isEmpty(info.getHeader())) {
                    headPath = info.getHeader();
                    ImageLoader.loadRoundedImage(getActivity(), sdvHead, "file://" + headPath, R.mipmap.ico_headportrait, DisplayHelper.getInstance().dpToPx(getActivity(), 5.0F));
                    ivAdd.setVisibility(View.GONE);
                    rlHead.setVisibility(View.VISIBLE);
                }
            }

            AppUtils.focusAndMoveCursorToEnd(edtName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 //接口回调申请结果数据
    @Override
    public void applyResult(ObjModeBean<Object> result) {
        // The success dialog cannot be cancelled, and its button leaves the screen through
        // onBackPressed.
        DialogHelper.getInstance().dismissLoadingDialog();
        DialogHelper.getInstance().showSingleDialogNotCancelable(
                getActivity(),
                getString(R.string.warning_tip),
                getString(R.string.apply_success),
                getString(R.string.ok),
                view -> onBackPressed());
    }

    @Override
    public void getAuthCodeResult(ObjModeBean<String> result) {
        // The countdown starts only after a successful code request, so a failure leaves the
        // button enabled.
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(this, R.string.get_authcode_success);
        countDownTimer.start();
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        // Both the code request and the submit share this handler. It closes the dialog and shows
        // the server message.
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A non-empty result that passes AppUtils.isAllZero (0 being the granted value) resumes
        // the pending action. A denial or an empty result shows the explanation dialog matching
        // the request code.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)){
            switch (requestCode) {
                case 1001:
                    openAlbum(albumRequestCode);
                    break;
                case 1002:
                    takePhoto(cameraRequestCode);
                    break;
            }
        }else{
            switch (requestCode) {
                case 1001:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_alum_permission));
                    break;
                case 1002:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.camera_permission));
                    break;
            }
        }
    }
}
