/*
 * Reads an image file named by a path or URI string, downscales it, and decodes a single QR code
 * from its pixels with zxing. The result is the code's text, or null when the file cannot be
 * decoded or holds no readable QR code.
 */
package app.shared.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import app.util.FileUtils;

/**
 * 识别图片中的二维码
 */
public class ImageDecoder {

    // 解码时图片的最大边长
    public static final int MAX_SIDE = 1024;

    /**
     * 从图片文件（路径或Uri字符串）中识别二维码
     *
     * @return 二维码内容，未识别到时返回null
     */
    public static String decodeQrFromPath(Context context, String path) {
        // A plain path has no scheme, so getPathFromUri returns it unchanged; content URIs are
        // resolved through the media store and may yield null.
        String filePath = FileUtils.getInstance().getPathFromUri(context, Uri.parse(path));

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions so the sample size can be chosen before any
        // pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Doubles until both sides fit within MAX_SIDE after integer division: a 3000 by 2000
        // image stops at 4, giving 750 by 500.
        while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER makes zxing search the still image more thoroughly at the cost of speed.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
