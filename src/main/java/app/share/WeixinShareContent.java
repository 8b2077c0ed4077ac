/*
 * The same model as CircleShareContent, but for the WEIXIN channel. create fills the fields, and
 * isValid checks the ones the chosen kind needs.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;

public class WeixinShareContent extends ShareContent {
    public String tag=WeixinShareContent.class.getSimpleName();
    public WeixinContentType contentType;

    public WeixinShareContent(Context context) {
        this.context=context;
        // The channel is fixed here, and ShareItem uses it for the WEIXIN icon and title.
        this.channel = ShareChannel.WEIXIN;
    }
    public static WeixinShareContent create(Context context,WeixinContentType contentType,String title,String text,String url,ShareParams params){
        WeixinShareContent weixinShareContent=new WeixinShareContent(context);
        weixinShareContent.contentType=contentType;
        weixinShareContent.title=title;
        weixinShareContent.text = text;
        weixinShareContent.url=url;
        weixinShareContent.params=params;
        return weixinShareContent;
    }

    @Override
    public boolean isValid() {
        // Title is not required. TEXT needs non-empty text, IMG needs hasImage, and WEBPAGE needs
        // url, text and an image. A page with url and text but no image source is rejected.
        boolean valid=false;
        if(contentType==null){
            return false;
        }
        if(contentType==WeixinContentType.TEXT){
            if(!TextUtils.isEmpty(text)){
                valid=true;
            }
        }else if(contentType==WeixinContentType.IMG){
            if(hasImage()){
                valid=true;
            }
        }else if(contentType==WeixinContentType.WEBPAGE){
            if(!TextUtils.isEmpty(url)&&hasImage()&&!TextUtils.isEmpty(text)){
                valid=true;
            }

        }
        return valid;
    }


    public enum WeixinContentType {
        TEXT, IMG, WEBPAGE;

        WeixinContentType() {
        }
    }
}
