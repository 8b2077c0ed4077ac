/*
 * Builds the rows of a share menu. Each item pairs a handler with its content and takes the icon
 * and title resources for the content's channel.
 */
package app.share;

import com.zaltaro.massage.R;

import java.util.ArrayList;
import java.util.List;

public class ShareItem {

    public int iconRes;
    public int titleRes;
    public ShareHandler handler;
    public ShareContent content;

    public ShareItem(){
    }


    /**
     * Returns 0 for a null channel, and getTitleRes does the same.
     */
    public static int getIconRes(ShareChannel channel) {
        int res = 0;
        if (channel == ShareChannel.QQ) {
            res = R.mipmap.img_share_qq;
        } else if (channel == ShareChannel.WEIXIN) {
            res = R.mipmap.img_share_wx;
        } else if (channel == ShareChannel.CIRCLE) {
            res = R.mipmap.img_share_circle;
        }else if (channel == ShareChannel.WEIBO) {
            res = R.mipmap.img_share_wb;
        }
        return res;
    }


    public static int getTitleRes(ShareChannel channel) {
        int res = 0;
        if (channel == ShareChannel.QQ) {
            res = R.string.share_qq;
        } else if (channel == ShareChannel.WEIXIN) {
            res = R.string.share_weixin;
        } else if (channel == ShareChannel.CIRCLE) {
            res = R.string.share_circle;
        }else if (channel == ShareChannel.WEIBO) {
            res = R.string.share_weibo;
        }
        return res;
    }


    /**
     * Pairs by index, so handler i goes with content i. contents needs at least as many entries as
     * handlers, and extra contents are ignored. Each content's channel must be set, which the
     * content constructors do. An empty handler list gives an empty list.
     */
    public static List<ShareItem> buildItems(List<ShareHandler> handlers, List<ShareContent> contents) {
        List<ShareItem> items = new ArrayList<>();
        for (int i = 0; i < handlers.size(); i++) {
            ShareItem item = new ShareItem();
            item.handler = handlers.get(i);
            item.content = contents.get(i);
            item.iconRes = ShareItem.getIconRes(item.content.channel);
            item.titleRes = ShareItem.getTitleRes(item.content.channel);
            items.add(item);
        }
        return items;
    }
}
