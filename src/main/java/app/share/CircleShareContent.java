/*
 * Describes one share to the CIRCLE channel. create fills a CircleShareContent with a content
 * kind, title, text, url and image params, and isValid checks that the fields this kind needs are
 * present before CircleShareHandler sends it.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;

public class CircleShareContent extends ShareContent {
    public String tag=CircleShareContent.class.getSimpleName();
    public CircleContentType contentType;

    public CircleShareContent(Context context) {
        this.context = context;
        // The channel is fixed here, so ShareItem picks the CIRCLE icon and title from it.
        channel = ShareChannel.CIRCLE;
    }

    public static CircleShareContent create(Context context, CircleContentType contentType,
                                            String title, String text, String url, ShareParams params) {
        CircleShareContent content = new CircleShareContent(context);
        content.contentType = contentType;
        content.title = title;
        content.text = text;
        content.url = url;
        content.params = params;
        return content;
    }

    @Override
    public boolean isValid() {
        // Title is never checked. TEXT needs non-empty text, IMG needs any image source in params,
        // and WEBPAGE needs url, text and an image.
        boolean valid = false;
        if (contentType == null) {
            return false;
        }
        if (contentType == CircleContentType.TEXT) {
            if (!TextUtils.isEmpty(text)) {
                valid = true;
            }
        } else if (contentType == CircleContentType.IMG) {
            if (hasImage()) {
                valid = true;
            }
        } else if (contentType == CircleContentType.WEBPAGE) {
            if (!TextUtils.isEmpty(url) && hasImage() && !TextUtils.isEmpty(text)) {
                valid = true;
            }

        }
        return valid;
    }

    public enum CircleContentType {
        TEXT, IMG, WEBPAGE;

        CircleContentType() {
        }
    }
}
