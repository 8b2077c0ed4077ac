/*
 * Builds zxing hints from a mode bit mask and runs a DecodeHandler on its own looper thread.
 * Callers obtain that handler through getHandler, which blocks until run has created it, so
 * messages can be posted to it right after start.
 */
package app.shared.core.qrcode.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.zaltaro.massage.qrcode.activity.CaptureActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的Looper上运行 DecodeHandler
 */
public class DecodeThread extends Thread {

    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;
    public static final int ALL_MODE = 0x300;

    public CaptureActivity activity;
    public Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    public Handler handler;
    public CountDownLatch handlerInitLatch = new CountDownLatch(1);

    public DecodeThread(CaptureActivity activity, int decodeMode) {
        this.activity = activity;
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        // The modes are bit flags: ALL_MODE 0x300 sets both 0x100 and 0x200, enabling the listed
        // 1D formats and QR_CODE; a mode with neither bit leaves the format set empty.
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                    BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    /**
     * 解码线程的Handler，线程启动完成前会等待
     */
    public Handler getHandler() {
        try {
            // Waits until run has counted the latch down; if interrupted first, the handler
            // returned may still be null.
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // Counted down only after the handler exists, and before loop blocks this thread until
        // QUIT.
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
