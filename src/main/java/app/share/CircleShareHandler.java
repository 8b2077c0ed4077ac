/*
 * Sends a CircleShareContent through the share library to SHARE_MEDIA.WEIXIN_CIRCLE. share2 drops
 * anything that is not a CircleShareContent or that fails isValid. shareCircle then builds one
 * ShareAction for the content kind. The result arrives at the listener inherited from
 * ShareHandler, which shows a toast and reports to the callback.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class CircleShareHandler extends ShareHandler {
    public String tag=CircleShareHandler.class.getSimpleName();

    public CircleShareHandler(Context context, ShareCallback callback) {
        this.callback = callback;
        this.context = context;
    }


    /**
     * The content's context is cast to Activity, so it must be one. The toString calls rely on
     * isValid having passed: TEXT guarantees non-empty text, and IMG guarantees buildImage returns
     * an image.
     */
    private void shareCircle(CircleShareContent content) {

        if (content.contentType == CircleShareContent.CircleContentType.TEXT) {
            new ShareAction((Activity) content.context)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(listener)
                    .withText(content.text.toString())
                    .share();
        } else if (content.contentType == CircleShareContent.CircleContentType.IMG) {
            new ShareAction((Activity) content.context)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(listener)
                    .withMedia(content.buildImage())
                    .share();
        } else if (content.contentType == CircleShareContent.CircleContentType.WEBPAGE) {
            // For WEBPAGE, isValid has already ensured that url, text and an image exist, so the
            // link, description and thumbnail are all set. With title "" and text "Hi", the title
            // becomes "Hi".
            UMWeb umWeb = new UMWeb(content.url.toString());
            // fall back to the text when no title is given
            String title = (TextUtils.isEmpty(content.title) ? content.text :
                    content.title).toString();
            umWeb.setTitle(title);
            umWeb.setThumb(content.buildImage());
            umWeb.setDescription(content.text.toString());
            new ShareAction((Activity) content.context)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(listener)
                    .withMedia(umWeb)
                    .share();
        }
    }

    @Override
    public void share2(ShareContent share) {
        if (!(share instanceof CircleShareContent)) {
            return;
        }
        CircleShareContent content2 = (CircleShareContent) share;
        // Invalid content returns silently, so neither the listener nor the callback hears about
        // it.
        if (!content2.isValid()) {
            return;
        }
        shareCircle(content2);
    }
}
