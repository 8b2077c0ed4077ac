/*
 * Runs on the decode thread's looper and turns one landscape preview frame into a zxing result per
 * DECODE message. Each frame is rotated to portrait, cropped to the activity's scan rectangle,
 * decoded, and answered with DECODE_SUCCEEDED or DECODE_FAILED on the activity's scan handler.
 * QUIT stops the looper and makes the handler ignore anything still queued.
 */
package app.shared.core.qrcode.decode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zaltaro.massage.qrcode.activity.CaptureActivity;

import java.util.Map;

/**
 * 在解码线程中用 zxing 识别一帧预览数据（CaptureHandler.DECODE：arg1=宽，arg2=高，obj=YUV数据）
 */
public class DecodeHandler extends Handler {

    public CaptureActivity activity;
    public MultiFormatReader multiFormatReader = new MultiFormatReader();
    public boolean running = true;

    public DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        // Must be constructed on the thread whose looper was just prepared, as DecodeThread.run
        // does, or messages would be handled on the wrong thread.
        super(Looper.myLooper());
        this.activity = activity;
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == CaptureHandler.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == CaptureHandler.QUIT) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    /**
     * 识别一帧：相机数据为横向，先旋转成竖屏再按 activity 的识别区域解码，结果发回 activity 的 CaptureHandler
     */
    public void decode(byte[] data, int width, int height) {
        // Rotates the luminance plane 90 degrees clockwise: pixel (x, y) of a width-by-height
        // frame lands in row x, column height-1-y. With width 4 and height 2, pixel (1, 0) goes to
        // index 1*2+2-0-1 = 3. Only the first width*height bytes are filled, which is all the
        // luminance source reads.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int rotatedWidth = height;
        int rotatedHeight = width;

        // The crop rectangle is taken in rotated, portrait coordinates; without one the whole
        // frame is decoded.
        Rect rect = activity.getCropRect();
        if (rect == null) {
            rect = new Rect(0, 0, rotatedWidth, rotatedHeight);
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotatedData, rotatedWidth, rotatedHeight,
                rect.left, rect.top, rect.width(), rect.height(), false);
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // 未识别到
        } finally {
            // Reset after every attempt, success or not, so no reader state carries over to the
            // next frame.
            multiFormatReader.reset();
        }

        Handler handler = activity.getScanHandler();
        if (handler == null) {
            return;
        }
        if (rawResult != null) {
            Message.obtain(handler, CaptureHandler.DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            Message.obtain(handler, CaptureHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
