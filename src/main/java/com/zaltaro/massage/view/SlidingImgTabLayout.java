/*
 * Draws a horizontally scrolling row of text tabs linked to a ViewPager, with a short bar under
 * the tabs that slides with the pages. setViewPager builds one equal-width tab per TabInfo and
 * registers this view as the pager's listener. onPageScrolled stores the position and offset,
 * scrolls the row to keep the moving point centered and asks for a redraw. onDraw places the bar
 * between the current and next tab centers from those stored values, and onPageSelected recolors
 * the tabs.
 */
package com.zaltaro.massage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zaltaro.massage.R;

import java.util.List;

/**
 * 与ViewPager联动的标签栏：点击标签切换页面，滑动页面时指示条跟随
 */
public class SlidingImgTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public LinearLayout tabStrip;
    public ViewPager viewPager;
    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int indicatorHeight;
    public int indicatorWidth;
    public int selectedColor;
    public int normalColor;
    /**
     * Left page index and fraction toward the next page; onPageScrolled writes them and onDraw
     * reads them.
     */
    public int scrollPosition = 0;
    public float scrollOffset = 0f;

    public SlidingImgTabLayout(Context context) {
        this(context, null);
    }

    public SlidingImgTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the tab row stretch to the full width when the tabs are narrower than
        // the view.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; this enables it so the indicator bar gets drawn.
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selectedColor = ContextCompat.getColor(context, R.color.color_cf48ff);
        normalColor = ContextCompat.getColor(context, R.color.color_787d8b);
        indicatorHeight = dp(2);
        indicatorWidth = dp(20);
        indicatorPaint.setColor(selectedColor);
    }

    public void setViewPager(ViewPager viewPager, List<TabInfo> tabs) {
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = tabs.get(i);
            TextView tabView = new TextView(getContext());
            tabView.setText(tab.title);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tabView.setPadding(dp(10), 0, dp(10), 0);
            final int position = i;
            // Each tab switches the pager to its own index through the viewPager field.
            tabView.setOnClickListener(v -> this.viewPager.setCurrentItem(position));
            // Width 0 with weight 1 gives every tab the same share of the row.
            tabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Removing first keeps a repeated setViewPager with the same pager from registering this
        // listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Starts from the pager's current item with no offset, so the bar and colors match before
        // any scroll event.
        scrollPosition = viewPager.getCurrentItem();
        scrollOffset = 0f;
        updateTabs(scrollPosition);
        invalidate();
    }

    private void updateTabs(int selected) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tabView = (TextView) tabStrip.getChildAt(i);
            tabView.setSelected(i == selected);
            tabView.setTextColor(i == selected ? selectedColor : normalColor);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Centers the moving point in the view: tab left 300, width 80, offset 0.5 and view
            // width 400 give 300 + 40 - 160 = 180.
            smoothScrollTo(tab.getLeft() + (int) (tab.getWidth() * positionOffset) - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only text color and selected state change here; the bar moves through onPageScrolled.
        updateTabs(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabStrip.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        // The bar center moves linearly between tab centers: centers 40 and 120 at offset 0.25 put
        // it at 60.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabStrip.getChildAt(scrollPosition + 1);
        // On the last tab there is no next view, so the bar stays on that tab's center.
        if (next != null) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * scrollOffset;
        }
        // The bar is indicatorWidth wide, centered on that point and flush with the bottom edge.
        canvas.drawRect(center - indicatorWidth / 2f, getHeight() - indicatorHeight,
                center + indicatorWidth / 2f, getHeight(), indicatorPaint);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 标签：标题、图片地址及选中/未选中图标
     */
    public static class TabInfo {
        public String title;
        public String imgUrl;
        public int normalIconRes;
        public int selectedIconRes;

        public TabInfo(String title, String imgUrl, int normalIconRes, int selectedIconRes) {
            this.title = title;
            this.imgUrl = imgUrl;
            this.normalIconRes = normalIconRes;
            this.selectedIconRes = selectedIconRes;
        }
    }
}
