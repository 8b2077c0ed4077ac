// Stand-in for MobTech's "FlyVerify" one-click phone sign-in SDK (package renamed cn.peldevo.verify; not served).
// There is no carrier sign-in in this build: preVerify and verify fail on the main thread, and the user signs in
// with the SMS code.
package cn.peldevo.verify;

import android.os.Handler;
import android.os.Looper;

import cn.peldevo.verify.common.exception.VerifyException;
import cn.peldevo.verify.datatype.UiSettings;

public final class FlyVerify {

    // 隐私协议授权结果（App 初始化时调用）：此替代品无需处理
    public static void submitPolicyGrantResult(boolean granted) {
    }

    public static void setUiSettings(UiSettings settings) {
    }

    public static void preVerify(final PreVerifyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(new VerifyException("one-click sign-in is not available in this build")));
    }

    public static void verify(final VerifyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(new VerifyException("one-click sign-in is not available in this build")));
    }
}
