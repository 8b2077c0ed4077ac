/*
 * Shows the user's invite code, invited-user count and a QR image fetched from the server, and
 * lets the user save the shareable image to storage or share it. requestInviteInfo shows a loading
 * dialog and asks InviteInfoPresenter for data; the presenter answers through getInviteInfoResult
 * or requestFailureWithCode, and both close the dialog. shareType remembers which button was
 * pressed, so that when data had to be fetched first the result callback goes on with the save or
 * share. Saving passes through a storage-permission check whose asynchronous answer arrives in
 * onRequestPermissionsResult.
 */
package com.zaltaro.massage.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.InviteBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.massage.callback.InviteCallback;
import app.massage.presenter.InviteInfoPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.SettingsStore;
import app.widget.dialog.ActionSheetDialog;

import java.util.UUID;

public class InviteActivity extends BaseActivity implements InviteCallback {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_invite_code)
    public TextView tvInviteCode;
    @BindView(R.id.iv_qr_code)
    public ImageView ivQrCode;
    @BindView(R.id.tv_invited_count)
    public TextView tvInvitedCount;
    @BindView(R.id.sv_content)
    public ScrollView svContent;
    @BindView(R.id.ll_operate)
    public LinearLayout llOperate;

    /**
     * Null until a load returns data; save and share both read its image URL from here.
     */
    public InviteBean inviteBean;
    /**
     * Created on the first request and reused, then detached and dropped in onDestroy.
     */
    public InviteInfoPresenter presenter;


    public int shareType = 0;//0默认不操作，1保存，2分享

    /**
     * Sent with the storage permission request; onRequestPermissionsResult saves only when a
     * granted result carries this code.
     */
    public final int permissionRequestCode = 1001;

    public static void start(Context context) {
        Intent starter = new Intent(context, InviteActivity.class);
        AppUtils.startActivitySafely(context, starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Must follow setContentView, because the views are looked up in the layout just set.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    private void initData() {
        tvTitle.setText(R.string.invite_friend);

        requestInviteInfo();
    }

    private void requestInviteInfo() {
        // Later requests, such as a reload from the save or share button, reuse the same
        // presenter.
        if (presenter == null) {
            presenter = new InviteInfoPresenter(this);
        }
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        presenter.loadInviteInfo();
    }

    @Override
    public void getInviteInfoResult(ObjModeBean<InviteBean> data) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // A null payload leaves the content hidden and drops any pending save or share.
        this.inviteBean = data.getData();
        if (inviteBean != null) {
            showInviteInfo();
            // Continues the action that forced the reload: for example a share tap with no data
            // sets shareType 2, reloads, and lands here to open the share dialog.
            if (shareType == 1) {
                this.requestSave();
            } else if (shareType == 2) {
                this.showShareDialog();
            }
        }
    }

    private void showInviteInfo() {
        if (inviteBean == null) {
            return;
        }
        // Content and the action bar stay hidden until data exists.
        svContent.setVisibility(View.VISIBLE);
        llOperate.setVisibility(View.VISIBLE);
        tvInviteCode.setText(getString(R.string.invited_code, AppUtils.trimOrEmpty(inviteBean.getMyInviteCode())));
        tvInvitedCount.setText(AppUtils.trimOrEmpty(inviteBean.getInviteUserTotal()));
        // The QR bitmap loads asynchronously and both callbacks post to the UI thread before
        // touching views; the displayed QR code comes from getPubwxQrcode while save and share use
        // getPubwxImg.
        ImageLoader.loadBitmap(getActivity(), inviteBean.getPubwxQrcode(), new ImageLoader.BitmapCallback() {
            @Override
            public void onFail() {
                runOnUiThread(() -> {
                });
            }

            @Override
            public void onLoaded(Bitmap bmRes) {
                runOnUiThread(() -> {
                    ivQrCode.setImageBitmap(bmRes);
                });
            }
        });

    }


    @OnClick({R.id.iv_back, R.id.btn_save, R.id.btn_share, R.id.tv_invite_list})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The mode is recorded before the check so that, if the image URL is missing,
                // getInviteInfoResult performs the save once the reload returns.
                shareType = 1;
                if (inviteBean == null || TextUtils.isEmpty(inviteBean.getPubwxImg())) {
                    requestInviteInfo();
                } else {
                    this.requestSave();
                }
                break;
            case R.id.btn_share:
                shareType = 2;
                if (inviteBean == null || TextUtils.isEmpty(inviteBean.getPubwxImg())) {
                    requestInviteInfo();
                } else {
                    this.showShareDialog();
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_invite_list:
                InviteListActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Share callbacks on error or cancel never close the loading dialog opened in onStart, so
        // returning to this screen closes any dialog left open.
        DialogHelper.getInstance().dismissLoadingDialog();
    }

    private void showShareDialog() {

        // Reached only with loaded data, so the item actions below can read the image URL.
        if (inviteBean == null) {
            return;
        }

        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setTitle(R.string.share_to_wechat);
        dialog.addItem(getString(R.string.share_weixin), () -> {
            // Any exception from starting the share is caught and shown as a share-failure toast
            // instead of reaching the click handler.
            try {
                AppUtils.shareImage(getActivity(), inviteBean.getPubwxImg(), SHARE_MEDIA.WEIXIN, shareListener);
            } catch (Exception e) {
                AppUtils.showShortToastRes(getActivity(), R.string.share_fail);
            }
        });

        dialog.addItem(getString(R.string.share_circle), () -> {
            try {
                AppUtils.shareImage(getActivity(), inviteBean.getPubwxImg(), SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
            } catch (Exception e) {
                AppUtils.showShortToastRes(getActivity(), R.string.share_fail);
            }
        });
        dialog.show();
    }

    /**
     * 图片请求保存
     */
    public void requestSave() {
        // Saving needs both write and read storage permission; if either is missing the user is
        // asked first.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Preference key is specific to this screen, so declining here does not affect the
            // same prompt elsewhere.
            String key = "read_phone" + AppUtils.trimOrEmpty(InviteActivity.class.getSimpleName());

            // Defaults to true, so the explanation dialog shows until the user chooses the first
            // button, which stores false; after that only the settings hint toast appears.
            if (SettingsStore.getBoolean(getActivity(), key, true)) {
                DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip), "需要您授权存储权限才能保存图片", "不授权", "授权", (view) -> {
                            SettingsStore.putValue(getActivity(), key, false);
                            AppUtils.showShortToastText(getActivity(), "请在设置中开启存储权限才能正常保存图片");
                        },
                        (view) -> {
                            // The answer to this request arrives in onRequestPermissionsResult,
                            // which starts the save when the first permission is granted.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        });
            } else {
                AppUtils.showShortToastText(getActivity(), "请在设置中开启存储权限才能正常保存图片");
            }

        } else {
            this.saveQrCodeImage();
        }
    }

    private void saveQrCodeImage() {
        // Callers reach this only after inviteBean is loaded, since it is read without a null
        // check.
        String parentDir = AppUtils.getCameraDirectory(getActivity());
        String pubwxImg = inviteBean.getPubwxImg();
        // An empty image URL makes the save a no-op with no dialog or message.
        if (!TextUtils.isEmpty(pubwxImg)) {
            DialogHelper.getInstance().showLoadingDialog(this);
            // A random UUID file name makes each save create a new file rather than overwrite an
            // earlier one.
            ImageLoader.saveImage(this, pubwxImg, parentDir, UUID.randomUUID().toString() + ".jpg", new ImageLoader.SaveCallback() {
                @Override
                public void onFail() {
                    DialogHelper.getInstance().dismissLoadingDialog();
                    AppUtils.showShortToastRes(getActivity(), R.string.save_fail);
                }

                @Override
                public void onSuccess() {
                    DialogHelper.getInstance().dismissLoadingDialog();
                    AppUtils.showLongToastText(getActivity(), getString(R.string.save_success));
                }
            });
        }
    }

    @Override
    public void requestFailureWithCode(int responseCode, String errorMessage) {
        // Any request failure closes the loading dialog and shows the server's message.
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), errorMessage);
    }

    @Override
    public void setInviteUrlResult(ObjModeBean<String> data) {
        // This result only needs the loading dialog closed; the screen keeps its current state.
        DialogHelper.getInstance().dismissLoadingDialog();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted first permission with the matching code starts the save; an empty or denied
        // result opens the app's permission dialog whatever the request code.
        if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            if (requestCode == permissionRequestCode) {
                this.saveQrCodeImage();
            }
        } else {
            AppUtils.showPermissionDialog(this);
        }
    }


    /**
     * onStart shows the loading dialog and onResult closes it; onError and onCancel leave it open
     * until onRestart.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            DialogHelper.getInstance().dismissLoadingDialog();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
}
