/*
 * Builds a bottom-anchored menu in code. A vertical column holds an item list, which starts with a
 * hidden title row, and a separate Cancel row below a gap. setTitle reveals the title row, and
 * addItem appends tappable rows with a divider between neighbors. Each tap dismisses the dialog
 * before running its action. The window spans the full width, wraps its content and has a
 * transparent background, so only the white rows and the light gray column show.
 */
package app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的操作菜单
 */
public class ActionSheetDialog extends Dialog {

    /**
     * Holds the title row as child 0, followed by items and dividers.
     */
    public LinearLayout itemLayout;
    public TextView tvTitle;

    public ActionSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#f2f2f2"));

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(itemLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvTitle = createRow(context, 14, Color.parseColor("#999999"));
        tvTitle.setVisibility(View.GONE);
        itemLayout.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvCancel = createRow(context, 16, Color.parseColor("#333333"));
        tvCancel.setText("取消");
        tvCancel.setOnClickListener(v -> dismiss());
        // Cancel is a fixed 50dp row set 8dp below the items; the gap shows the column's gray
        // background.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        cancelParams.topMargin = dp(8);
        content.addView(tvCancel, cancelParams);

        setContentView(content);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    // 标题（setTitle(int) 也会调用到这里）
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    // 添加菜单项，点击后关闭菜单并执行操作
    public void addItem(String text, Runnable action) {
        TextView item = createRow(getContext(), 16, Color.parseColor("#333333"));
        item.setText(text);
        item.setOnClickListener(v -> {
            // Dismisses first, so the action runs while the menu is already closing.
            dismiss();
            action.run();
        });
        // A child count above 1 means an item already follows the title row, and a visible title
        // also calls for a divider. Without a title, the first item gets no divider and the second
        // gets one, giving the children title, item, divider, item.
        if (itemLayout.getChildCount() > 1 || tvTitle.getVisibility() == View.VISIBLE) {
            View divider = new View(getContext());
            divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
            itemLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        itemLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
    }

    private TextView createRow(Context context, int textSizeSp, int textColor) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setTextColor(textColor);
        textView.setBackgroundColor(Color.WHITE);
        // Rows are at least 44dp tall. Items and Cancel are fixed at 50dp by their layout params,
        // while the title row wraps its content.
        textView.setMinHeight(dp(44));
        return textView;
    }

    private int dp(float value) {
        // Converts dp to pixels with the display density and truncates; at density 3.0, dp(50)
        // gives 150 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
