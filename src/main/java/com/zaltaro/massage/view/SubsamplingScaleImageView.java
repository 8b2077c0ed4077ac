/*
 * Makes the library's subsampling scale image view available under this package, adding nothing:
 * both constructors pass straight to the library class.
 */
package com.zaltaro.massage.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 大图/长图显示控件（分块加载，可缩放），基于 subsampling-scale-image-view
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
