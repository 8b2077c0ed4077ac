/*
 * Cycles a list of strings through two stacked TextViews, sliding one out and the next in every
 * three seconds. setList appends a copy of the first item, so the wrap from the last item back to
 * the start looks continuous. startScroll shows the first item and, for lists of two or more,
 * posts scrollTask, which reposts itself until stopScroll removes it. setList must come before
 * startScroll, since both read list.
 */
package com.zaltaro.massage.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltaro.massage.R;

import java.util.List;

/**
 * 两个 TextView 交替上下滚动，循环显示列表中的文字
 */
public class ScrollTextView extends LinearLayout{

    public TextView banner1;
    public TextView banner2;
    public Handler handler;
    public Runnable scrollTask;

    public int index;
    public int scrollDistance = 100;
    public int banner1Start;
    public int banner2Start;
    public int banner1End;
    public int banner2End;
    public boolean running;
    public List<String> list;
    public boolean showingFirst = false;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
        // Example: [A, B] becomes [A, B, A]; a one-item list is left unchanged.
        if(this.list.size() > 1){
            this.list.add(this.list.get(0));
        }
    }

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        index = 0;
        running = false;

        View view = LayoutInflater.from(context).inflate(R.layout.scroll_text_layout, this);
        banner1 = view.findViewById(R.id.tv_banner1);
        banner2 = view.findViewById(R.id.tv_banner2);
        handler = new Handler();

        scrollTask = new Runnable() {
            @Override
            public void run() {
                // Flipping on each run swaps roles: the view sliding out shows list[index] and the
                // other shows the next entry.
                showingFirst = !showingFirst;
                //index为 list.size() - 1 时，重置index为0
                if (index == list.size() - 1) {
                    index = 0;
                }
                if (showingFirst) {
                    banner1.setText(list.get(index++));
                    banner2.setText(list.get(index));
                } else {
                    banner2.setText(list.get(index++));
                    banner1.setText(list.get(index));
                }
                // When showingFirst, banner1 leaves upward from 0 to -scrollDistance while banner2
                // rises from scrollDistance to 0; otherwise the views swap these paths.
                banner1Start = showingFirst ? 0 : scrollDistance;
                banner1End = showingFirst ? -scrollDistance : 0;
                ObjectAnimator.ofFloat(banner1, "translationY", banner1Start, banner1End).setDuration(300).start();
                banner2Start = showingFirst ? scrollDistance : 0;
                banner2End = showingFirst ? 0 : -scrollDistance;
                ObjectAnimator.ofFloat(banner2, "translationY", banner2Start, banner2End).setDuration(300).start();
                handler.postDelayed(scrollTask, 3000);
            }
        };

    }

    public void startScroll() {
        if (!list.isEmpty()) {
            banner1.setText(list.get(0));
        }
        if (list.size() > 1) {
            // The running flag keeps a second call from posting another loop alongside the first.
            if (!running) {
                running = true;
                handler.postDelayed(scrollTask, 3000);
            }
        }else {
            running = false;
        }
    }

    public void stopScroll() {
        handler.removeCallbacks(scrollTask);
        running = false;
    }
}
