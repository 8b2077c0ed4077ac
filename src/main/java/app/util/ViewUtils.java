/*
 * Passes an opacity value straight to the view's own setAlpha.
 */
package app.util;

import android.view.View;

/**
 * View工具类
 */
public class ViewUtils {

    // 设置透明度（0~1）
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
