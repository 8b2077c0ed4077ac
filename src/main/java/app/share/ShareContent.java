/*
 * Base for content to share. Subclasses fix the channel and validate their own fields, while this
 * class holds the common text fields, the context and a ShareParams image source. hasImage tells
 * whether any image source is set, and buildImage turns the first set source into a UMImage for
 * the share library.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.media.UMImage;

public abstract class ShareContent {

    public ShareChannel channel;
    public CharSequence title;
    public CharSequence text;
    public CharSequence url;
    public ShareParams params;
    public Context context;


    public abstract boolean isValid();

    /**
     * params must be non-null. A source counts when resId is non-zero, a string is non-empty, or
     * bitmap or bytes are non-null; an empty byte array counts too.
     */
    public boolean hasImage() {
        boolean has = true;
        if (params.resId == 0 && TextUtils.isEmpty(params.imageUrl) &&
                TextUtils.isEmpty(params.imagePath) && params.bitmap == null && params.imageBytes == null) {
            has = false;
        }
        return has;
    }

    /**
     * Only one source is used, tried in the order resId, imageUrl, imagePath, bitmap, imageBytes.
     * With resId 5 and an imageUrl both set, the image comes from the resource. Returns null when
     * hasImage is false.
     */
    public UMImage buildImage() {
        UMImage image = null;
        if (params.resId != 0) {
            image = new UMImage(context, params.resId);
        } else if (!TextUtils.isEmpty(params.imageUrl)) {
            image = new UMImage(context, params.imageUrl.toString());
        } else if (!TextUtils.isEmpty(params.imagePath)) {
            image = new UMImage(context, params.imagePath.toString());
        } else if (params.bitmap != null) {
            image = new UMImage(context, params.bitmap);
        } else if (params.imageBytes != null) {
            image = new UMImage(context, params.imageBytes);
        }
        return image;
    }


    /**
     * Each setter returns this, so calls can be chained.
     */
    public static class ShareParams {
        public CharSequence imageUrl;
        public CharSequence imagePath;
        public byte[] imageBytes;
        public Bitmap bitmap;
        public int resId;

        public ShareParams() {
        }

        public ShareParams setResId(int resId) {
            this.resId = resId;
            return this;
        }

        public ShareParams setImageUrl(CharSequence url) {
            this.imageUrl = url;
            return this;
        }

        public ShareParams setImagePath(CharSequence path) {
            this.imagePath = path;
            return this;
        }

        public ShareParams setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public ShareParams setImageBytes(byte[] imageBytes) {
            this.imageBytes = imageBytes;
            return this;
        }
    }
}
