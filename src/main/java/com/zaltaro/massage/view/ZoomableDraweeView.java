/*
 * An image view that zooms and pans by drawing through its own Matrix. onDraw concatenates
 * zoomMatrix before the superclass draws, so the drawee's own scaling still applies underneath.
 * Touches go to a ScaleGestureDetector, where a pinch is kept between 1x and MAX_SCALE, and to a
 * GestureDetector, where a double tap toggles between 2x and reset, a drag pans only while zoomed,
 * and a single tap or long press goes to the matching listener. Every change ends in applyMatrix,
 * which shifts the matrix so no gap opens at an edge. Only uniform scales and translations are
 * posted, so MSCALE_X is the zoom factor.
 */
package com.zaltaro.massage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可缩放的图片控件（图片查看器）：双指缩放、双击放大/还原、放大后拖动，单击和长按回调
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    public static final float MAX_SCALE = 3f;
    public static final float DOUBLE_TAP_SCALE = 2f;

    public Matrix zoomMatrix = new Matrix();
    public OnImageClickListener onImageClickListener;
    public OnImageLongClickListener onImageLongClickListener;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onImageClickListener != null) {
                    onImageClickListener.onClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onImageLongClickListener != null) {
                    onImageLongClickListener.onLongClick();
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1, including a partial pinch such as 1.3x, fully resets; only an
                // unzoomed image zooms to 2x.
                if (getScale() > 1f) {
                    reset();
                } else {
                    // Scaling about the tap point keeps the tapped pixel under the finger.
                    zoomMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    // distanceX and distanceY are the previous position minus the current one, so
                    // they are negated to move the image with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // The factor is clamped so the resulting scale stays within 1..MAX_SCALE. At scale
                // 2.5 with a detector factor of 1.5, the cap is 3/2.5 = 1.2, giving 3.0. At scale
                // 1.5 with a factor of 0.5, the floor is 1/1.5, giving 1.0.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * An overload that takes this class's listener type; clicks reach it only through the
     * GestureDetector.
     */
    public void setOnClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    public void setOnLongClickListener(OnImageLongClickListener listener) {
        this.onImageLongClickListener = listener;
    }

    /**
     * 还原到未缩放状态
     */
    public void reset() {
        zoomMatrix.reset();
        // The identity matrix fills the view exactly, so no edge clamping is needed here.
        invalidate();
    }

    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    // 限制平移范围，使图片始终铺满控件
    private void applyMatrix() {
        // Maps the view's own rectangle through the matrix, not the drawable's bounds. For
        // example, at 2x with width 1000, a drag that leaves left at 100 gives dx = -100. Because
        // scale never drops below 1, left > 0 and right < width cannot both hold.
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        zoomMatrix.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < getWidth()) {
            dx = getWidth() - bounds.right;
        }
        if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        zoomMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大时由本控件处理拖动，不让外层翻页
        getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        // Always returns true so this view receives the whole gesture, including MOVE and UP.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the zoom matrix from applying to anything drawn after this.
        canvas.save();
        canvas.concat(zoomMatrix);
        super.onDraw(canvas);
        canvas.restore();
    }

    public interface OnImageClickListener {
        void onClick();
    }

    public interface OnImageLongClickListener {
        void onLongClick();
    }
}
