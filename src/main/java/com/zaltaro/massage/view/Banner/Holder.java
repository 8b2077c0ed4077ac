/*
 * Defines one banner page: createView builds its view, and updateUI fills it with one data item.
 */
package com.zaltaro.massage.view.Banner;

import android.content.Context;
import android.view.View;

/**
 * 轮播图的一页：创建页面View并显示该页数据
 */
public interface Holder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
