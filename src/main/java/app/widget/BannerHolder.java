/*
 * Supplies one page view for the Banner widget. createView builds a center-cropped
 * SimpleDraweeView, and updateUI fills that view for each position, so createView must run first.
 * A BannerBean shows its image and, when tapped, opens according to its jump way. Any other data
 * is taken as an image URL string, and tapping it posts an ImgClickEvent on the default EventBus.
 * Each updateUI call replaces the click listener, so a reused view acts on its latest data.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.BannerBean;
import com.zaltaro.massage.bean.ImgClickEvent;
import com.zaltaro.massage.common.activity.H5Activity;
import com.zaltaro.massage.view.Banner.Holder;

import org.greenrobot.eventbus.EventBus;

import app.pay.wechat.WechatPayer;
import app.util.AppUtils;
import app.util.ImageLoader;

/**
 * 轮播图的一页：首页广告（BannerBean，点击按跳转方式打开页面）或门店图片（图片地址，点击发送 ImgClickEvent 查看大图）
 */
public class BannerHolder implements Holder<Object> {

    /**
     * Set by createView; one holder owns one page view.
     */
    public SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, Object data) {
        if (data instanceof BannerBean) {
            BannerBean bannerBean = (BannerBean) data;
            ImageLoader.displayImage(imageView, bannerBean.getImage(), R.mipmap.ico_default);
            imageView.setOnClickListener(v -> openBanner(context, bannerBean));
        } else {
            // Non-bean data is cast to String and trimmed; the same value is used for display and
            // for the event.
            String url = AppUtils.trimOrEmpty((String) data);
            ImageLoader.displayImage(imageView, url, R.mipmap.ico_default);
            imageView.setOnClickListener(v -> {
                ImgClickEvent event = new ImgClickEvent();
                event.setUrl(url);
                EventBus.getDefault().post(event);
            });
        }
    }

    // 按跳转方式打开：1-应用内页面（类名?参数） 2-网页 3-微信小程序
    private void openBanner(Context context, BannerBean bannerBean) {
        // The jump way is converted with AppUtils.toInt; any value other than 1, 2 or 3 does
        // nothing.
        switch (AppUtils.toInt(bannerBean.getJumpWay())) {
            case 1:
                if (!TextUtils.isEmpty(bannerBean.getAndroidUrl())) {
                    String androidUrl = AppUtils.trimOrEmpty(bannerBean.getAndroidUrl());
                    try {
                        // The address splits at '?'. The part before it is a fully qualified
                        // Activity class name; the part after holds '&'-separated key=value pairs
                        // that become String extras. For 'a.b.DetailActivity?id=7&type=2', the
                        // intent targets that class with extras id=7 and type=2. A pair without
                        // '=' is skipped.
                        String[] urlPages = androidUrl.split("\\?");
                        if (urlPages.length > 0) {
                            Intent intent = new Intent(context, Class.forName(urlPages[0]));
                            if (urlPages.length > 1) {
                                String[] paramStr = AppUtils.trimOrEmpty(urlPages[1]).split("&");
                                for (String param : paramStr) {
                                    String[] singleParam = AppUtils.trimOrEmpty(param).split("=");
                                    if (singleParam.length > 1) {
                                        intent.putExtra(singleParam[0], singleParam[1]);
                                    }
                                }
                            }
                            AppUtils.startActivitySafely(context, intent);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(bannerBean.getUrl())) {
                    Intent h5Intent = new Intent(context, H5Activity.class);
                    // The web address is passed under the 'url' extra.
                    h5Intent.putExtra("url", bannerBean.getUrl());
                    AppUtils.startActivitySafely(context, h5Intent);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(bannerBean.getWxCode())) {
                    // A WechatPayer built with WX_CODE_KEY launches the mini program named by the
                    // trimmed code.
                    new WechatPayer(context, WechatPayer.WX_CODE_KEY).launchMiniProgram(AppUtils.trimOrEmpty(bannerBean.getWxCode()));
                }
                break;
            default:
                break;
        }
    }
}
