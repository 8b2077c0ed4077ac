/*
 * Offers screen-size lookups and dp-to-pixel conversion through a lazily created singleton; most
 * methods read metrics from the context passed in, while getDisplayMetrics reads the system
 * resources instead.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸及单位换算工具类
 */
public class DisplayHelper {

    private static DisplayHelper instance;

    public static DisplayHelper getInstance() {
        if (instance == null) {
            instance = new DisplayHelper();
        }
        return instance;
    }

    // dp转px
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28 px.
        return (int) (dp * density + 0.5f);
    }

    // 当前Activity的宽度
    public int getActivityWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display's metrics through the activity's window manager rather than
        // the resources.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    // 屏幕宽度
    public int getContextWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // 屏幕高度
    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // 系统屏幕参数
    public DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
