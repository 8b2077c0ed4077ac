/*
 * Implements a paging banner: a ViewPager fills the layout, and a row of dot images sits over its
 * bottom edge. setPages stores the data and holder factory and rebinds the adapter. With looping
 * on, the adapter reports LOOP_MULTIPLE times the data size and starts in the middle, so swipes
 * work in either direction, and every position maps back to data by modulo. startTurning posts a
 * task that advances one page per interval; touches pause it and restart it. A page listener keeps
 * the selected dot in step.
 */
package com.zaltaro.massage.view.Banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 轮播图：可循环翻页、自动翻页，底部显示页码指示点
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * 循环时页数放大的倍数，从中间开始显示
     */
    public static final int LOOP_MULTIPLE = 300;

    /**
     * Placement of the dot row; setPageIndicatorAlign applies exactly one of the three matching
     * rules.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    public List<T> datas;
    public HolderCreator<T> holderCreator;
    public BannerViewPager viewPager;
    public LinearLayout pointLayout;
    /**
     * Two drawable ids: index 0 for unselected dots and index 1 for the selected one. While it is
     * null, no dot images are set.
     */
    public int[] pageIndicatorId;
    public boolean canLoop = true;
    /**
     * Set by startTurning and never cleared, so touch handling knows to resume. turning is the
     * flag the task itself checks and that each pause clears.
     */
    public boolean canTurn = false;
    public boolean turning = false;
    public long autoTurningTime;
    public Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            // With one page or none, or before an adapter is set, the task only reschedules itself
            // without moving.
            if (datas != null && datas.size() > 1 && viewPager.getAdapter() != null) {
                int next = viewPager.getCurrentItem() + 1;
                // Wraps to item 0 past the last adapter item. With looping on and 4 items, that
                // happens only after 600 steps from the middle start of 600.
                viewPager.setCurrentItem(next < viewPager.getAdapter().getCount() ? next : 0);
            }
            // Reposts itself, so paging continues until stopTurning clears turning and removes the
            // pending callback.
            postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointLayout = new LinearLayout(context);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.addRule(CENTER_HORIZONTAL);
        pointParams.bottomMargin = dp(10);
        addView(pointLayout, pointParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the adapter position back to a data index; e.g. position 601 with 4 items
                // selects dot 1.
                updatePoints(position % datas.size());
            }
        });
    }

    public ConvenientBanner<T> setPages(HolderCreator<T> holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        // The list is kept by reference, and the adapter reads it on each call.
        this.datas = datas;
        bindPages();
        return this;
    }

    public List<T> getDatas() {
        return datas;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (datas != null) {
            // Rebinding is needed because both getCount and the start item depend on canLoop;
            // before data is set there is nothing to rebind.
            bindPages();
        }
        return this;
    }

    public void setManualPageable(boolean manualPageable) {
        // Only the ViewPager's own touch handling is switched off; auto-turning still moves pages.
        viewPager.manualPageable = manualPageable;
    }

    /**
     * @param pageIndicatorId [未选中的点, 选中的点]
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        this.pageIndicatorId = pageIndicatorId;
        // Dots are rebuilt immediately, so new drawables take effect even after pages are set.
        createPoints();
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        pointLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) pointLayout.getLayoutParams();
        // Passing 0 removes a rule, so the previous alignment is cleared and only the chosen one
        // remains.
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        pointLayout.setLayoutParams(params);
        return this;
    }

    /**
     * 开始自动翻页
     *
     * @param autoTurningTime 翻页间隔（毫秒）
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        // Stops first, so a repeated call never leaves two pending copies of the task.
        stopTurning();
        this.autoTurningTime = autoTurningTime;
        canTurn = true;
        turning = true;
        postDelayed(turningTask, autoTurningTime);
        return this;
    }

    private void stopTurning() {
        turning = false;
        removeCallbacks(turningTask);
    }

    private void bindPages() {
        // A fresh adapter instance makes the pager rebuild all pages from the current data and
        // loop setting.
        viewPager.setAdapter(new BannerPagerAdapter());
        // 4 items with looping give 1200 positions and a start of 600, a multiple of 4, so the
        // first page shown is item 0.
        viewPager.setCurrentItem(canLoop ? datas.size() * LOOP_MULTIPLE / 2 : 0, false);
        // Must follow setCurrentItem, so the selected dot is computed from the new start item.
        createPoints();
    }

    private void createPoints() {
        pointLayout.removeAllViews();
        if (datas == null || pageIndicatorId == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(dp(3), 0, dp(3), 0);
            pointLayout.addView(pointView);
        }
        // Guards the modulo against an empty list; in that case no dots exist and index 0 selects
        // nothing.
        updatePoints(datas.isEmpty() ? 0 : viewPager.getCurrentItem() % datas.size());
    }

    private void updatePoints(int selected) {
        if (pageIndicatorId == null) {
            return;
        }
        // Each dot gets index 1 of pageIndicatorId when selected and index 0 otherwise, so the
        // array needs at least two entries.
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            ((ImageView) pointLayout.getChildAt(i)).setImageResource(pageIndicatorId[i == selected ? 1 : 0]);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // 手指按下时暂停自动翻页，抬起后继续
            if (canTurn) {
                stopTurning();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (canTurn) {
                // Restarts with the last interval. canTurn stays true after the first
                // startTurning, so auto-paging resumes after every touch.
                startTurning(autoTurningTime);
            }
        }
        // The event is always passed on, so pausing never blocks swipes or clicks on the pages.
        return super.dispatchTouchEvent(ev);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With looping on, 3 items report 900 pages.
            return canLoop ? datas.size() * LOOP_MULTIPLE : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realPosition = position % datas.size();
            // A new Holder and View are made for every instantiated position; none are reused.
            Holder<? super T> holder = holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.updateUI(getContext(), realPosition, datas.get(realPosition));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object returned by instantiateItem is the view itself, which matches the
            // identity check in isViewFromObject.
            container.removeView((View) object);
        }
    }

    /**
     * 可禁止手动滑动的ViewPager
     */
    public static class BannerViewPager extends ViewPager {

        public boolean manualPageable = true;

        public BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // When manualPageable is false the pager neither handles nor intercepts touches, so
            // swipes are ignored while setCurrentItem still works.
            return manualPageable && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return manualPageable && super.onInterceptTouchEvent(ev);
        }
    }
}
