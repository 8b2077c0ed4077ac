/*
 * Starts an Alipay payment for a server-signed order string and reports success or failure to a
 * listener. The blocking SDK call runs on a fresh thread, and the listener is always invoked on
 * the activity's UI thread, so it may touch views directly.
 */
package app.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import app.pay.model.PayResultCode;

/**
 * 支付宝支付：在子线程调起支付宝，结果在主线程回调
 */
public class AliPayHelper {

    // 支付宝返回的“支付成功”状态码
    public static final String RESULT_STATUS_SUCCESS = "9000";

    public Activity activity;
    public AliPayListener listener;

    public AliPayHelper(Activity activity, AliPayListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * @param orderInfo 服务端签好名的订单信息
     */
    public void payByAlipay(final String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            // Only the success status maps to success; any other status, including a user cancel
            // or a missing key, becomes PAY_RESULT_CODE_FAIL.
            final PayResultCode code = RESULT_STATUS_SUCCESS.equals(result.get("resultStatus"))
                    ? PayResultCode.PAY_RESULT_CODE_SUCCESS : PayResultCode.PAY_RESULT_CODE_FAIL;
            activity.runOnUiThread(() -> listener.onAliPayResult(code));
        }).start();
    }

    public interface AliPayListener {
        void onAliPayResult(PayResultCode code);
    }
}
