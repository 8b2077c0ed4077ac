// Stand-in for the Alipay SDK (com.alipay.sdk, not served): the payment call. A payment stand-in never pays:
// every payV2 ends as cancelled by the user (resultStatus "6001"), in the result map the real SDK returns.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once, unlike Alipay's blocking payV2.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
