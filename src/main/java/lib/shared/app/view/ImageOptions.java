/*
 * Holds a single placeholder drawable resource id, set through the placeholderOf factory and read
 * back through its getter.
 */
package lib.shared.app.view;

/**
 * 图片加载选项（大图查看器加载中显示的占位图）
 */
public class ImageOptions {

    public int placeholderResId;

    public static ImageOptions placeholderOf(int placeholderResId) {
        ImageOptions options = new ImageOptions();
        options.placeholderResId = placeholderResId;
        return options;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }
}
