// Stand-in for an internal of MobTech's "FlyVerify" SDK (cn.peldevo.tools, not served): the SDK's debug logger,
// here writing to Logcat. Needed by the first-commit files cn/peldevo/mcl/log/MclLogger and
// cn/peldevo/mgs/version/VersionQueryCallback.
package cn.peldevo.tools;

import android.util.Log;

public class FlyLog {

    private static final String TAG = "FlyLog";
    private static final FlyLog INSTANCE = new FlyLog();

    public static FlyLog getInstance() {
        return INSTANCE;
    }

    public void d(String message) {
        Log.d(TAG, message);
    }

    public void d(Throwable t) {
        Log.d(TAG, "", t);
    }

    public void d(Throwable t, String format, Object... args) {
        Log.d(TAG, String.format(format, args), t);
    }
}
