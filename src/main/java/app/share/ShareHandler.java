/*
 * Base for channel senders. A subclass implements share2 and passes listener to the share library.
 * listener turns the library's results into a toast, a callback call and, for the circle medium,
 * an EventBus event. context and callback are the state both sides share.
 */
package app.share;

import android.content.Context;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ShareCircleEvent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import app.util.AppUtils;

public abstract class ShareHandler {

    public Context context;
    public ShareCallback callback;

    public abstract void share2(ShareContent content);

    /**
     * This is created during field initialisation, before a subclass constructor sets context and
     * callback. It reads both only when a result arrives, so they must be set by then.
     */
    public UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only WEIXIN_CIRCLE results post a ShareCircleEvent, and it is posted before the
            // toast and callback.
            if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                EventBus.getDefault().post(new ShareCircleEvent());
            }
            AppUtils.showShortToastRes(context, R.string.share_success);
            if (callback != null) {
                callback.onSuccess(toChannel(share_media));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            AppUtils.showShortToastRes(context, R.string.share_failed);
            if (callback != null) {
                callback.onError(toChannel(share_media), throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            AppUtils.showShortToastRes(context, R.string.share_cancel);
            if (callback != null) {
                callback.onCancel(toChannel(share_media));
            }
        }

        // The inverse of ShareRegistry.toShareMedia. Any other medium yields null, which is passed
        // to the callback as is.
        private ShareChannel toChannel(SHARE_MEDIA shareMedia) {
            ShareChannel channel = null;
            if (shareMedia == SHARE_MEDIA.QQ) {
                channel = ShareChannel.QQ;
            } else if (shareMedia == SHARE_MEDIA.WEIXIN) {
                channel = ShareChannel.WEIXIN;
            } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                channel = ShareChannel.CIRCLE;
            }else if (shareMedia == SHARE_MEDIA.SINA) {
                channel = ShareChannel.WEIBO;
            }
            return channel;
        }
    };
}
