/*
 * Runs a QR scanning screen that returns the decoded text to its caller in the "result" extra,
 * with result code -1. Camera setup waits for the preview surface: onResume builds a new
 * CameraManager and then either opens the camera at once or registers for surfaceCreated, which
 * opens it through initCamera. onPause tears down the decode handler, beeper and camera. A live
 * decode goes from handleDecode to onQRCodeRead. The album button asks for storage access, opens
 * SelectPhotoActivity and decodes the chosen image on a worker thread.
 */
package com.zaltaro.massage.qrcode.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.common.activity.BaseActivity;

import app.qrcode.scan.InactivityTimer;
import app.shared.core.qrcode.camera.BeepManager;
import app.shared.core.qrcode.camera.CameraManager;
import app.shared.core.qrcode.decode.CaptureHandler;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.DisplayHelper;
import app.shared.core.util.ImageDecoder;

import com.google.zxing.Result;

import java.io.IOException;
import java.lang.reflect.Field;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    public final String tag = "CaptureActivity";

    public BeepManager beepManager;
    /**
     * Set by the first call to onQRCodeRead, so later calls do not call setResult and finish
     * again.
     */
    public boolean resultReturned = false;
    /**
     * Stays null until calculateCropRect runs after the camera opens, and is read through
     * getCropRect.
     */
    public Rect cropRect = null;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume can open the
     * camera right away.
     */
    public boolean surfaceInitialized = false;
    /**
     * Equal to Activity.RESULT_OK, the code sent back with a decoded result.
     */
    public final int resultCodeOk = -1;
    public InactivityTimer inactivityTimer;
    public CameraManager cameraManager;
    public CaptureHandler scanHandler;

    public final String qrCodeFormat = "QR_CODE";
    public final String dataMatrixFormat = "DATA_MATRIX";
    /**
     * Used for both the storage permission request and the photo picker launch, and tested for in
     * both onRequestPermissionsResult and onActivityResult.
     */
    public final int pickRequestCode = 1001;

    @BindView(R.id.sfv_qrdecoder)
    public SurfaceView sfvQrdecoder;
    @BindView(R.id.iv_top)
    public ImageView ivTop;
    @BindView(R.id.iv_scan_line)
    public ImageView ivScanLine;
    @BindView(R.id.rl_crop_view)
    public RelativeLayout rlCropView;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.tv_tip)
    public TextView tvTip;

    private void showCameraError() {
        // The dialog cannot be cancelled, so after a camera failure its button, which finishes the
        // activity, is the only way out.
        DialogHelper.getInstance().showSingleDialogNotCancelable(this, getString(R.string.warning_tip), getString(R.string.camera_error), getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the status bar height by reflection on the platform's internal dimension class. Any
     * failure along the way is printed, and 0 is returned.
     */
    private int getStatusBarHeight() {
        Class<?> c;
        int statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int dimenResId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(dimenResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
            // On API 19 and above, the title bar's top margin is set to 25 dp.
            layoutParams.setMargins(0, DisplayHelper.getInstance().dpToPx(this, 25.0F), 0, 0);
            rlTitle.setLayoutParams(layoutParams);
        }
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        String tip = getIntent().getStringExtra("tip");
        if (!TextUtils.isEmpty(tip)) {
            tvTip.setText(tip);
        }

        // Slides the scan line from the top of its parent down to 90% of the parent's height over
        // 4.5 s, then jumps back and repeats without end (-1 is INFINITE).
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(4500);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        ivScanLine.startAnimation(animation);
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }

        // A call while the camera is already open returns at once, so the camera is opened only
        // once per open.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // onResume and onPause both reset scanHandler to null, so each reopen makes a new
            // CaptureHandler.
            if (scanHandler == null) {
                scanHandler = new CaptureHandler(this, cameraManager, 768);
            }
            // Must run after openDriver, because it reads the camera resolution.
            calculateCropRect();
        } catch (IOException ioe) {
            showCameraError();
        } catch (RuntimeException e) {
            showCameraError();
        }
    }

    private void calculateCropRect() {
        int height = cameraManager.getCameraResolution().y;
        int width = cameraManager.getCameraResolution().x;
        int[] location = new int[2];
        rlCropView.getLocationInWindow(location);
        int viewX = location[0];
        // The window y is shifted up by the status bar height and a further 50 dp. For example,
        // 400 px minus 72 px minus 150 px (50 dp at density 3) gives 178.
        int viewY = location[1] - getStatusBarHeight() - DisplayHelper.getInstance().dpToPx(this, 50.0F);
        int cropWidth = rlCropView.getWidth();
        int cropHeight = rlCropView.getHeight();
        int containerWidth = rlContainer.getWidth();
        int containerHeight = rlContainer.getHeight();
        // The scaled crop bounds are computed, but the whole preview frame is used as the crop rect.
        int cropLeft = viewX * height / containerWidth;
        int cropTop = viewY * width / containerHeight;
        int cropWidth1 = cropWidth * height / containerWidth;
        int cropHeight1 = cropHeight * width / containerHeight;
        // The resolution's y becomes the right edge and its x the bottom, so a 1920x1080 preview
        // yields Rect(0, 0, 1080, 1920).
        cropRect = new Rect(0, 0, height, width);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public Handler getScanHandler() {
        super.getHandler();
        return scanHandler;
    }

    @Override
    public void onPause() {
        // The decode handler is stopped and dropped first, then the timer, beeper and camera
        // driver. Any exception is printed, so super.onPause still runs.
        try {
            if (scanHandler != null) {
                scanHandler.quitSynchronously();
                scanHandler = null;
            }
            inactivityTimer.onPause();
            beepManager.close();
            cameraManager.closeDriver();
            // The callback added in onResume is removed here only when no surface has been
            // created.
            if (!surfaceInitialized) {
                SurfaceHolder surfaceHolder = sfvQrdecoder.getHolder();
                surfaceHolder.removeCallback(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new CameraManager is built on every resume, because onPause closed the previous
        // driver.
        cameraManager = new CameraManager(this.getApplication());
        scanHandler = null;
        // If the surface still exists, the camera opens directly. Otherwise opening waits for
        // surfaceCreated.
        if (surfaceInitialized) {
            initCamera(sfvQrdecoder.getHolder());
        } else {
            sfvQrdecoder.getHolder().addCallback(this);
        }
        inactivityTimer.onResume();
    }

    @Override
    public void onDestroy() {
        if (inactivityTimer != null) {
            inactivityTimer.cancelTimer();
        }
        super.onDestroy();
    }

    public void restartPreviewAfterDelay(long delayMS) {
        if (scanHandler != null) {
            // Posts R.id.restart_preview to the decode handler after the delay. Nothing happens
            // while no handler exists.
            scanHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    public void handleDecode(Result result, Bundle bundle) {
        // Restarts the inactivity timer task and beeps, then passes on only the decoded text.
        inactivityTimer.startTask();
        beepManager.playBeepAndVibrate();
        onQRCodeRead(result.getText(), null, result);
    }

    public void onQRCodeRead(String text, PointF[] points, Result rawResult) {
        // Only the first call sets the result and finishes the activity. Later calls do nothing.
        if (!resultReturned) {
            resultReturned = true;
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(resultCodeOk, intent);
            finish();
            AppUtils.applyBackwardTransition(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A null holder is only logged here, and initCamera below then throws
        // IllegalStateException for it.
        if (surfaceHolder == null) {
            Log.e(tag, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag limits initCamera to one call per surface lifetime, and surfaceDestroyed clears
        // it.
        if (!surfaceInitialized) {
            surfaceInitialized = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceInitialized = false;
    }

    @OnClick({R.id.iv_light, R.id.iv_left, R.id.tv_album})
    @Override
    public void onClick(View v) {
        // These ids match the three views bound in the view binder. Any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.iv_light:
                openCloseFlash();
                break;
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.tv_album:
                requestStoragePermission();
                break;
        }
    }

    private void requestStoragePermission() {
        // The album opens only when both read and write storage are granted. Otherwise both are
        // requested, and onRequestPermissionsResult continues the flow.
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (storagePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
            openAlbum();
        } else {
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, pickRequestCode);
        }
    }

    private void openAlbum() {
        AppUtils.startActivityForResultSafely(this, new Intent(this, SelectPhotoActivity.class), pickRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickRequestCode) {
            // The picker returns an image path in the "drr" extra. A cancelled pick, missing data
            // or an empty path does nothing.
            if (resultCode == RESULT_OK && data != null) {
                String drr = data.getStringExtra("drr");
                if (!TextUtils.isEmpty(drr)) {
                    DialogHelper.getInstance().showLoadingDialog(this);
                    DialogHelper.getInstance().setLoadingText("正在识别，请稍候");
                    // Decoding runs on a new thread while a loading dialog shows, and the outcome
                    // is posted back to the UI thread.
                    new Thread(() -> {
                        String content = ImageDecoder.decodeQrFromPath(CaptureActivity.this, drr);
                        runOnUiThread(() -> {
                            // Nothing is done once the activity is already finishing.
                            if (isFinishing()) return;
                            DialogHelper.getInstance().dismissLoadingDialog();
                            // A non-empty decode is returned the same way as a camera scan. An
                            // empty one leaves the screen open and shows a short toast.
                            if (!TextUtils.isEmpty(content)) {
                                Intent intent = new Intent();
                                intent.putExtra("result", content);
                                setResult(resultCodeOk, intent);
                                finish();
                                AppUtils.applyBackwardTransition(CaptureActivity.this);
                            } else {
                                AppUtils.showShortToastText(CaptureActivity.this, "未识别到二维码");
                            }
                        });
                    }).start();
                }
            }
        }
    }

    public void openCloseFlash() {
        PackageManager pm = getPackageManager();
        // Toggling is skipped on devices that do not list the camera flash feature.
        FeatureInfo[] features = pm.getSystemAvailableFeatures();
        boolean isExistFlash = false;
        for (FeatureInfo f : features) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                isExistFlash = true;
                break;
            }
        }
        if (!isExistFlash) {
            return;
        }
        // Acts only while a camera is present. The mode flips between TORCH and OFF, and the
        // parameters must be set back on the camera to take effect.
        if (cameraManager != null && cameraManager.getCamera() != null) {
            Camera.Parameters parameters = cameraManager.getCamera().getParameters();
            if (parameters == null) {
                return;
            }
            String flashMode = parameters.getFlashMode();
            if (flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            cameraManager.getCamera().setParameters(parameters);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. A denial or an empty result shows a permission
        // dialog and stops.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_alum_permission));
            return;
        }
        switch (requestCode) {
            // A grant for the album request opens the picker that the tap first asked for.
            case pickRequestCode:
                openAlbum();
                break;
        }
    }
}
