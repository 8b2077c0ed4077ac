/*
 * Wraps the WeChat OpenSDK to launch app payments and open mini programs. The constructor creates
 * the API and registers it with the given app id, so both calls depend on it having run. Each call
 * first checks that WeChat is installed and returns early if it is not.
 */
package app.pay.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.PayResultEvent;

import org.greenrobot.eventbus.EventBus;

import app.pay.model.PayResultCode;
import app.util.AppUtils;

/**
 * 微信支付（微信OpenSDK）；支付结果以 PayResultEvent 通知界面
 */
public class WechatPayer {

    // 应用在微信开放平台的AppID（原值不在源码中，发布前替换）
    public static final String WX_CODE_KEY = "wx0000000000000000";

    public Context context;
    public IWXAPI api;

    public WechatPayer(Context context, String appId) {
        this.context = context;
        // The true flag asks the SDK to check the app signature; registration with the same app id
        // follows so later requests are tied to it.
        this.api = WXAPIFactory.createWXAPI(context, appId, true);
        this.api.registerApp(appId);
    }

    /**
     * 调起微信支付；未安装微信时直接通知支付失败
     */
    public void pay(PayInfoBean.WxPayPackge wxPayPackge) {
        // Without WeChat no request is sent; a failure PayResultEvent goes out on the default
        // EventBus instead, so subscribers get a result without any SDK round trip.
        if (!api.isWXAppInstalled()) {
            PayResultEvent event = new PayResultEvent();
            event.setStatus(PayResultCode.PAY_RESULT_CODE_FAIL);
            EventBus.getDefault().post(event);
            return;
        }
        // Every PayReq field is copied unchanged from the server-prepared package, including its
        // sign, and none may be altered here without invalidating that signature.
        PayReq req = new PayReq();
        req.appId = wxPayPackge.getAppid();
        req.partnerId = wxPayPackge.getPartnerid();
        req.prepayId = wxPayPackge.getPrepayid();
        req.packageValue = wxPayPackge.getPackageValue();
        req.nonceStr = wxPayPackge.getNoncestr();
        req.timeStamp = wxPayPackge.getTimestamp();
        req.sign = wxPayPackge.getSign();
        api.sendReq(req);
    }

    /**
     * 打开微信小程序（广告位跳转）
     *
     * @param userName 小程序原始ID
     */
    public void launchMiniProgram(String userName) {
        if (!api.isWXAppInstalled()) {
            AppUtils.showShortToastText(context, "未安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // Opens the released edition of the mini program rather than a trial or development build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
