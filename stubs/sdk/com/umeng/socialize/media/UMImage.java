// Stand-in for the Umeng share SDK (com.umeng.socialize.media, not served): an image to share; the stand-in
// ShareAction shares nothing, so the image source is not kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public enum CompressStyle {
        QUALITY
    }

    public CompressStyle compressStyle;
    public Bitmap.CompressFormat compressFormat;

    public UMImage(Context context, String urlOrPath) {
    }

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, byte[] bytes) {
    }

    public void setThumb(UMImage thumb) {
    }
}
