/*
 * Makes a RecyclerView page one item at a time through an attached PagerSnapHelper and reports
 * page changes to registered listeners. Both a call to scrollToPosition and a swipe that settles
 * on a snapped child go through changePage. changePage updates currentPosition and notifies
 * listeners only when the position actually changes.
 */
package com.zaltaro.massage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按页滑动的RecyclerView（图片查看器），每次滑动一张，翻页时回调
 */
public class RecyclerViewPager extends RecyclerView {

    public PagerSnapHelper snapHelper = new PagerSnapHelper();
    public List<OnPageChangedListener> pageChangedListeners = new ArrayList<>();
    /**
     * Starts at 0, so a first scrollToPosition(0) or a settle on item 0 reports nothing.
     */
    public int currentPosition = 0;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListeners.add(listener);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        changePage(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a fully settled scroll is checked, so listeners fire once per swipe rather than
        // during motion.
        if (state == SCROLL_STATE_IDLE && getLayoutManager() != null) {
            View snapView = snapHelper.findSnapView(getLayoutManager());
            if (snapView != null) {
                changePage(getChildAdapterPosition(snapView));
            }
        }
    }

    private void changePage(int position) {
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        int oldPosition = currentPosition;
        currentPosition = position;
        // Listeners are called in registration order with the old and new positions; a listener
        // added twice fires twice.
        for (OnPageChangedListener listener : pageChangedListeners) {
            listener.onPageChanged(oldPosition, position);
        }
    }

    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }
}
