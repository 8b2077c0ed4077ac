/*
 * A vertical wheel picker built on ScrollView. setItems fills an inner vertical LinearLayout with
 * one fixed-height TextView per item and pads it with offset blank rows above and below, so the
 * first and last real items can still scroll into the middle slot. The view is measured to exactly
 * 2*offset+1 rows. Scrolling keeps selectedIndex and the row colours up to date, and after the
 * finger lifts, a polling task waits for the fling to end and snaps to the nearest row. setOffset
 * has to come before setItems, because the blank rows and the starting selectedIndex are built
 * from offset at that time.
 */
package com.zaltaro.massage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaltaro.massage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下各显示offset个条目，中间为选中项，停止滚动后对齐到条目
 */
public class WheelView extends ScrollView {

    public LinearLayout itemsLayout;
    public List<String> items = new ArrayList<>();
    public int offset = 1;
    public int itemHeight;
    /**
     * A child index in itemsLayout that counts the leading blank rows, so the item index is
     * selectedIndex - offset.
     */
    public int selectedIndex = 0;
    public int lastScrollY;
    public Paint linePaint = new Paint();
    /**
     * Polls every 50 ms. While scrollY still differs from the last read, the fling is running, so
     * it reposts itself. Once two reads match, it scrolls the selected row into the middle slot.
     * For example, with offset 1 and selectedIndex 3 (item 2), it scrolls to 2*itemHeight.
     */
    public Runnable scrollStopTask = new Runnable() {
        @Override
        public void run() {
            if (lastScrollY != getScrollY()) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            } else {
                smoothScrollTo(0, (selectedIndex - offset) * itemHeight);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setWillNotDraw(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
        // Every row and the measured height of the view are derived from this 40dp row height.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        linePaint.setColor(ContextCompat.getColor(context, R.color.color_cbcdd4));
        linePaint.setStrokeWidth(1);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        itemsLayout.removeAllViews();
        for (int i = 0; i < offset; i++) {
            itemsLayout.addView(createItemView(""));
        }
        for (String item : items) {
            itemsLayout.addView(createItemView(item));
        }
        for (int i = 0; i < offset; i++) {
            itemsLayout.addView(createItemView(""));
        }
        // Selects the first real item, which is the child right after the offset blank rows.
        selectedIndex = offset;
        refreshItemColors();
        requestLayout();
    }

    private TextView createItemView(String text) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setText(text);
        return textView;
    }

    public void setSeletion(int position) {
        selectedIndex = position + offset;
        refreshItemColors();
        // Posted so that it runs after the layout that setItems requested; before layout, the
        // content has no height, and ScrollView clamps the scroll to it. A position p scrolls to
        // p*itemHeight, which puts child p+offset in the middle slot.
        post(() -> scrollTo(0, position * itemHeight));
    }

    public String getSeletedItem() {
        // When items is empty, this throws IndexOutOfBoundsException.
        return items.get(selectedIndex - offset);
    }

    private void refreshItemColors() {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            TextView textView = (TextView) itemsLayout.getChildAt(i);
            // The cast holds because createItemView is the only source of children.
            textView.setTextColor(ContextCompat.getColor(getContext(),
                    i == selectedIndex ? R.color.color_21283a : R.color.color_cbcdd4));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored. For example, offset 1 with 40dp rows always
        // measures 120dp.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (items.isEmpty()) {
            return;
        }
        // Rounding picks the row closest to the middle slot, clamped to the real items. With
        // itemHeight 120, t=170 gives 1.42, which rounds to 1, and t=190 gives 1.58, which rounds
        // to 2.
        int position = Math.min(Math.max(Math.round((float) t / itemHeight), 0), items.size() - 1);
        if (position + offset != selectedIndex) {
            selectedIndex = position + offset;
            refreshItemColors();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Snapping starts only on ACTION_UP, so a cancelled touch leaves the wheel wherever it
        // stopped.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            postDelayed(scrollStopTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 选中区域的上下分隔线
        int top = getScrollY() + offset * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
