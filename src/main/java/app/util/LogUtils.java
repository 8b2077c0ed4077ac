/*
 * Keeps a lazily created shared instance that forwards messages to the platform debug log under
 * the caller's tag.
 */
package app.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    private static LogUtils instance;

    public static LogUtils getInstance() {
        if (instance == null) {
            instance = new LogUtils();
        }
        return instance;
    }

    // 输出调试日志
    public void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
