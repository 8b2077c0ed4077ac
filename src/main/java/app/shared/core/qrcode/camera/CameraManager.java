/*
 * Drives the back camera for scanning: openDriver opens and configures it for a surface,
 * startPreview and stopPreview toggle the preview, and requestPreviewFrame hands a single frame to
 * a handler. The previewing flag makes start and stop idempotent, and the inner callback reads the
 * outer cameraResolution so each frame message carries its landscape width and height. Calls go in
 * the order openDriver, startPreview, requestPreviewFrame as often as needed, stopPreview,
 * closeDriver.
 */
package app.shared.core.qrcode.camera;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * 扫码相机：打开后置摄像头显示预览，按需取一帧预览数据交给解码线程
 */
public class CameraManager {

    public Context context;
    public Camera camera;
    public Point cameraResolution;
    public boolean previewing;
    public PreviewCallback previewCallback = new PreviewCallback();

    public CameraManager(Application application) {
        this.context = application;
    }

    public boolean isOpen() {
        return camera != null;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * 预览尺寸（相机方向，横向：x为宽，y为高）
     */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    /**
     * Reuses an open camera, so a second call after a surface change only rebinds the display and
     * reapplies parameters.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open returns the first back-facing camera or null when there is none; null
            // becomes an IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No back-facing camera");
            }
        }
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size bestSize = findBestPreviewSize(parameters);
        parameters.setPreviewSize(bestSize.width, bestSize.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        // 竖屏显示
        camera.setDisplayOrientation(90);
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        // Read back after setParameters so the stored size is what the camera actually applied.
        cameraResolution = new Point(previewSize.width, previewSize.height);
    }

    // 选与屏幕（横向）宽高比最接近的预览尺寸，比例相同时取较大的
    private Camera.Size findBestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return parameters.getPreviewSize();
        }
        Point screen = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screen);
        // Long side over short side matches the landscape preview sizes in any orientation; a 1080
        // by 1920 screen gives about 1.78.
        float screenRatio = (float) Math.max(screen.x, screen.y) / Math.min(screen.x, screen.y);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            // On that screen 1280x720 and 1920x1080 both differ by 0 and the larger 1920x1080
            // wins; 640x480 at 1.33 loses on difference.
            if (best == null || diff < bestDiff || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // Clearing the handler drops any frame still owed to an earlier one-shot request.
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * 请求一帧预览数据，回调后以 message（arg1=宽，arg2=高，obj=数据）发给 handler
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            // The one-shot callback fires for a single frame, so every decode attempt has to ask
            // again.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public class PreviewCallback implements Camera.PreviewCallback {

        public Handler previewHandler;
        public int previewMessage;

        public void setHandler(Handler previewHandler, int previewMessage) {
            this.previewHandler = previewHandler;
            this.previewMessage = previewMessage;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (previewHandler != null) {
                previewHandler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                // Cleared after delivery so one request yields at most one message.
                previewHandler = null;
            }
        }
    }
}
