/*
 * Holds a context and lists of handlers and contents, and maps each ShareChannel to the share
 * library's SHARE_MEDIA constant.
 */
package app.share;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareRegistry {

    public List<ShareHandler> handlers;
    public List<ShareContent> contents;
    public Context context;

    public ShareRegistry(Context context) {
        this.context = context;
        handlers = new ArrayList<>();
        contents = new ArrayList<>();
    }


    /**
     * Used by ShareAppChecker, while ShareHandler's listener maps back the other way. For example,
     * WEIBO gives SINA. A null channel returns null.
     */
    public static SHARE_MEDIA toShareMedia(ShareChannel channel) {
        SHARE_MEDIA share_media = null;
        if (channel == ShareChannel.QQ) {
            share_media = SHARE_MEDIA.QQ;
        } else if (channel == ShareChannel.WEIXIN) {
            share_media = SHARE_MEDIA.WEIXIN;
        } else if (channel == ShareChannel.CIRCLE) {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
        }else if (channel == ShareChannel.WEIBO) {
            share_media = SHARE_MEDIA.SINA;
        }
        return share_media;
    }
}
