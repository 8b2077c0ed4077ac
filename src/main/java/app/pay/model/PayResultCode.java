/*
 * Two-valued payment outcome reported by the Alipay and WeChat payment paths.
 */
package app.pay.model;

/**
 * 第三方支付结果：成功、失败（含取消）
 */
public enum PayResultCode {
    PAY_RESULT_CODE_SUCCESS, PAY_RESULT_CODE_FAIL
}
