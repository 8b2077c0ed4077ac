/*
 * Coordinates the scan loop on the main thread with a three-state machine. Construction starts the
 * decode thread and the camera preview and requests the first frame; each failed decode requests
 * another, a success stops the loop and hands the result to the activity, and a restart_preview
 * message resumes it from SUCCESS. quitSynchronously ends both the loop and the decode thread.
 */
package app.shared.core.qrcode.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.zaltaro.massage.R;
import com.zaltaro.massage.qrcode.activity.CaptureActivity;

import app.shared.core.qrcode.camera.CameraManager;

/**
 * 扫码界面的主线程Handler：开始预览，把预览帧交给解码线程，解码成功后把结果交给 CaptureActivity.handleDecode，
 * 失败则再取一帧；收到 R.id.restart_preview 时重新开始预览和解码
 */
public class CaptureHandler extends Handler {

    // 解码线程与本Handler之间的消息
    public static final int DECODE = 1;
    public static final int DECODE_SUCCEEDED = 2;
    public static final int DECODE_FAILED = 3;
    public static final int QUIT = 4;

    public enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivity activity;
    public CameraManager cameraManager;
    public DecodeThread decodeThread;
    public State state;

    /**
     * @param decodeMode DecodeThread.BARCODE_MODE / QRCODE_MODE / ALL_MODE（768）
     */
    public CaptureHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(activity, decodeMode);
        decodeThread.start();
        // State must be SUCCESS here because restartPreviewAndDecode only acts from that state;
        // this is what sends the first frame request.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == DECODE_SUCCEEDED) {
            // Back to SUCCESS so a later restart_preview message is accepted and requests a new
            // frame.
            state = State.SUCCESS;
            activity.handleDecode((Result) message.obj, message.getData());
        } else if (message.what == DECODE_FAILED) {
            // 没识别出来，继续取下一帧
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // getHandler waits for the decode thread's looper, and QUIT makes DecodeHandler stop that
        // looper so the join below can return.
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            // 最多等待0.5秒
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Drops results the decode thread sent before quitting, so handleDecode is not called
        // after shutdown.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
        }
    }
}
