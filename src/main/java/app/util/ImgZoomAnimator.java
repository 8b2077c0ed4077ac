/*
 * Zooms a pager of images from a thumbnail rectangle to fill its container over 200 ms, and
 * shrinks it back to a thumbnail on close. init supplies the views and allocates the screen
 * rectangle and offset; show or showWithMode then store the thumbnail list, load the adapter,
 * measure the container and start zoomInFrom. zoomOutTo resolves a target rectangle, clamps it to
 * the screen, scales and widens it, and animates the pager there. Any exception in zoomOutTo, show
 * or showWithMode, including one from zoomInFrom, is printed and swallowed. animatorSet holds
 * whichever animation is running, and the end listeners clear it.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltaro.massage.common.adapter.ImgPagerAdapter;
import com.zaltaro.massage.view.RecyclerViewPager;

import java.util.List;

/**
 * 图片缩放动画工具类
 */
public class ImgZoomAnimator {

    /**
     * Both directions use this length in milliseconds; the overlay and counter change only when
     * the set ends.
     */
    public static final int ANIM_DURATION = 200;

    /**
     * Selects the close target: 0 and 2 go back to initialRect, any other value to the thumbnail
     * at currentIndex. Only showWithMode changes it.
     */
    public int openMode = 0;
    /**
     * Column count of the thumbnail grid; adjustRectToFit uses it with currentIndex to decide
     * whether and how to widen a rectangle.
     */
    public int spanCount = 1;

    public DecelerateInterpolator interpolator;
    public AnimatorSet animatorSet;

    public Rect thumbRect;
    /**
     * A copy of the opening thumbnail's bounds, so shifting thumbRect does not reach it; zoomOutTo
     * still writes its left edge when clamping off-screen targets.
     */
    public Rect initialRect;
    /**
     * Allocated in init and refilled by getGlobalVisibleRect before each animation; both are then
     * used in container-local form.
     */
    public Rect screenRect;
    public Point screenOffset;
    public Context context;
    public ImgPagerAdapter pagerAdapter;
    public RecyclerViewPager pager;
    public FrameLayout container;
    public TextView counterView;
    public View overlayView;
    /**
     * Position of the visible page, updated through setCurrentIndex, which drives both the close
     * target and the column checks.
     */
    public int currentIndex;
    public List<Rect> thumbRects;

    public void zoomOutTo(Rect rect) {
        // Any exception in this method is printed and dropped, so a failure part-way can leave the
        // overlay hidden and an old animation cancelled without a new one starting.
        try {
            if (pager == null || container == null || overlayView == null) {
                return;
            }
            // A null argument falls back on currentIndex in the same order zoomOutToPosition uses;
            // a rect that is still null ends the call below.
            if (rect == null) {

                if (this.openMode == 0 || this.openMode == 2) {
                    rect = this.initialRect;
                } else if (this.thumbRects != null
                                   && this.currentIndex > -1
                                   && this.thumbRects.size() > this.currentIndex
                                   && this.thumbRects.get(this.currentIndex) != null) {
                    rect = this.thumbRects.get(this.currentIndex);
                } else if (this.thumbRects != null && this.thumbRects.size() > 0) {
                    rect = this.thumbRects.get(this.thumbRects.size() - 1);
                }
            }
            // Off-screen targets are swapped: above or left of the screen, initialRect with left 0
            // is used when there are fewer than four thumbnails, otherwise the thumbnail at index
            // 3; past the right edge, initialRect with left set to the screen width. Both paths
            // modify initialRect itself.
            if (rect != null && (rect.left < 0 || rect.top < 0)) {
                if (this.thumbRects == null || this.thumbRects.size() < 4) {
                    rect = this.initialRect;
                    rect.left = 0;
                } else {
                    rect = this.thumbRects.get(3);
                }
            } else if (rect != null && rect.left > DisplayHelper.getInstance().getContextWidth(context)) {
                rect = this.initialRect;
                rect.left = DisplayHelper.getInstance().getContextWidth(context);
            }
            if (rect == null) {
                return;
            }
            // cancel runs the current set's end listener first; hiding the overlay and counter
            // afterwards stops showEndListener from revealing them again.
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            ViewUtils.setAlpha(overlayView, 0.0f);

            if (counterView != null) {
                counterView.setVisibility(View.GONE);
            }
            // 获取容器在屏幕中的可见区域及偏移，换算为相对容器的坐标
            container.getGlobalVisibleRect(screenRect, screenOffset);
            // The shift is applied to the Rect object itself, so a rect from thumbRects or
            // initialRect keeps the container offset afterwards.
            rect.offset(-screenOffset.x, -screenOffset.y);
            screenRect.offset(-screenOffset.x, -screenOffset.y);

            // Scaling about the top-left corner keeps X and Y equal to the scaled pager's corner,
            // so animating to rect.left and rect.top lines the pager up with the target.
            pager.setPivotX(0);
            pager.setPivotY(0);
            animatorSet = new AnimatorSet();
            // When dpToPx returns zero for a size, computeFitScale measures the container instead.
            float scale = computeFitScale(rect, DisplayHelper.getInstance().dpToPx(context, 0.0f), DisplayHelper.getInstance().dpToPx(context, 0.0f));
            adjustRectToFit(rect, screenRect, scale);

            // X and Y animate from wherever the pager currently is, and scale shrinks from 1 to
            // the computed factor.
            animatorSet.play(ObjectAnimator.ofFloat(pager, View.X, rect.left))
                .with(ObjectAnimator.ofFloat(pager, View.Y, rect.top))
                .with(ObjectAnimator.ofFloat(pager, View.SCALE_X, 1, scale))
                .with(ObjectAnimator.ofFloat(pager, View.SCALE_Y, 1, scale));
            animatorSet.setDuration(ANIM_DURATION);
            animatorSet.setInterpolator(interpolator);
            animatorSet.addListener(hideEndListener);
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the close target for a page index and passes it to zoomOutTo, which then skips its own
     * selection. With no usable thumbnail, initialRect is used.
     */
    public void zoomOutToPosition(int position) {
        if (this.openMode == 0 || this.openMode == 2) {
            zoomOutTo(this.initialRect);
        } else if (this.thumbRects != null
                           && position > -1
                           && this.thumbRects.size() > position
                           && this.thumbRects.get(position) != null) {
            zoomOutTo(this.thumbRects.get(position));
        } else if (this.thumbRects != null && this.thumbRects.size() > 0) {
            zoomOutTo(this.thumbRects.get(this.thumbRects.size() - 1));
        } else {
            zoomOutTo(this.initialRect);
        }
    }

    public void init(Context context, ImgPagerAdapter pagerAdapter, RecyclerViewPager pager, FrameLayout container, TextView counterView, View overlayView) {
        this.context = context;
        this.pagerAdapter = pagerAdapter;
        this.pager = pager;
        this.container = container;
        this.counterView = counterView;
        this.overlayView = overlayView;
        // Later calls use these objects and the view references without allocating them, so init
        // must come first.
        this.screenRect = new Rect();
        this.screenOffset = new Point();
    }

    public void setCurrentIndex(int position) {
        currentIndex = position;
    }

    // 从缩略图的位置放大显示图片
    public void show(List<String> imgUrls, int imgIndex, List<Rect> thumbRects, int col) {
        try {
            // Stops when imgIndex is beyond the thumbnail list; a negative imgIndex passes this
            // check and fails at get, where the catch below absorbs it.
            if (pagerAdapter == null || pager == null || container == null || thumbRects == null || thumbRects.size() <= imgIndex) {
                return;
            }

            spanCount = col;
            this.thumbRects = thumbRects;
            thumbRect = thumbRects.get(imgIndex);
            initialRect = new Rect();
            // Copying the bounds keeps initialRect separate from the caller's Rect in the list.
            initialRect.set(thumbRect.left, thumbRect.top, thumbRect.right, thumbRect.bottom);
            currentIndex = imgIndex;

            pagerAdapter.setImages(imgUrls);
            pager.scrollToPosition(imgIndex);

            // Measures the container before zoomInFrom so its offset can convert the thumbnail
            // into local coordinates.
            container.getGlobalVisibleRect(screenRect, screenOffset);
            zoomInFrom(thumbRect);

            if (pagerAdapter != null && counterView != null) {
                // The integer addition happens before string concatenation: index 0 with 3 images
                // gives "1/3".
                counterView.setText(currentIndex + 1 + "/" + pagerAdapter.getItemCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes adapterMode before openMode. Mode 0 opens from the first thumbnail, modes 1 and 2 from
     * imgIndex, and other modes reuse thumbRect from a previous call. imgIndex is not
     * bounds-checked here, so failures go to the catch.
     */
    public void showWithMode(List<String> imgUrls, int imgIndex, List<Rect> thumbRects, int col, int adapterMode, int openMode) {
        try {
            if (pagerAdapter == null || pager == null || container == null || thumbRects == null) {
                return;
            }

            spanCount = col;
            this.thumbRects = thumbRects;
            this.openMode = openMode;
            if (openMode == 0) {
                thumbRect = thumbRects.get(0);
            } else if (openMode == 1 || openMode == 2) {
                thumbRect = thumbRects.get(imgIndex);
            }
            initialRect = new Rect();
            initialRect.set(thumbRect.left, thumbRect.top, thumbRect.right, thumbRect.bottom);
            currentIndex = imgIndex;

            pagerAdapter.resetImages(imgUrls, adapterMode);
            pager.scrollToPosition(imgIndex);

            container.getGlobalVisibleRect(screenRect, screenOffset);
            zoomInFrom(thumbRect);

            if (pagerAdapter != null && counterView != null) {
                counterView.setText(currentIndex + 1 + "/" + pagerAdapter.getItemCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

public AnimatorListenerAdapter showEndListener = new AnimatorListenerAdapter() {
    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Once the zoom-in completes, the overlay turns opaque and the counter appears; nulling
        // animatorSet leaves zoomOutTo nothing to cancel.
        if (overlayView == null) {
            return;
        }
        ViewUtils.setAlpha(overlayView, 1.0f);
        if (counterView != null) {
            counterView.setVisibility(View.VISIBLE);
        }
        animatorSet = null;
    }
};

    public AnimatorListenerAdapter hideEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            resetView();
        }
    };

    /**
     * Expands rect to the screen's proportions at the given scale. With a 1080x1920 screen and
     * scale 0.2, a 100x400 rect grows to width 216 (58 on each side), while a 200x200 rect takes
     * the else branch and grows to height 384 (92 on top and bottom).
     */
    private void adjustRectToFit(Rect rect, Rect screenRect, float scale) {
        if (rect != null && screenRect != null) {
            float targetRatio = (float) screenRect.width() / screenRect.height();
            float srcRatio = (float) rect.width() / rect.height();
            if (targetRatio > srcRatio) {
                float expectedWidth = screenRect.width() * scale;
                float offset = (expectedWidth - rect.width()) / 2;
                // Rect coordinates are ints, so the float offset is truncated toward zero when
                // subtracted.
                rect.left -= offset;
                rect.right += offset;
            } else {
                float expectedHeight = screenRect.height() * scale;
                float offset = (expectedHeight - rect.height()) / 2;
                rect.top -= offset;
                rect.bottom += offset;

                // The width is unchanged by the vertical step, so for the 200x200 case
                // expectedWidth is 216 and offset2 is 8. The column checks then widen by moving
                // left alone by 16, move both sides by 8, or leave the width unchanged.
                float expectedWidth = screenRect.width() * scale;
                float offset2 = (expectedWidth - rect.width()) / 2;
                //判断数字是否是最后一行
                if (spanCount> 1 && AppUtils.isRemainderLast(currentIndex, spanCount)) {
                    rect.left -= expectedWidth - rect.width();
                } else if (!AppUtils.isRemainderLast(currentIndex, spanCount) && !AppUtils.isDivisible(currentIndex, spanCount)) {
                    rect.left -= offset2;
                    rect.right += offset2;
                }
            }
        }
    }

    // 计算缩小回缩略图位置时的缩放比例
    private float computeFitScale(Rect rect, int imageWidth, int imageHeight) {
        // Returns 0 without a container or rect, and zoomOutTo then shrinks the pager to nothing.
        if (container == null || rect == null) {
            return 0.0f;
        }
        if (imageWidth == 0 || imageHeight == 0) {
            imageWidth = container.getWidth();
            imageHeight = container.getHeight();
        }
        // ratio maps image pixels to screen width. The first scale is taken from the shorter side
        // and replaced by the other side's ratio if the longer side would come out smaller than
        // the rect.
        float ratio = (float) (DisplayHelper.getInstance().getContextWidth(context)) / (float) imageWidth;
        float scale;
        if (imageWidth >= imageHeight) {
            scale = AppUtils.calculateHeightRatio(imageHeight, rect, ratio);
            if ((float) imageWidth * scale * ratio < rect.width()) {
                scale = AppUtils.calculateWidthRatio(imageWidth, rect, ratio);
            }
        } else {
            scale = AppUtils.calculateWidthRatio(imageWidth, rect, ratio);
            if ((float) imageHeight * scale * ratio < rect.height()) {
                scale = AppUtils.calculateHeightRatio(imageHeight, rect, ratio);
            }
        }
        return scale;
    }

    /**
     * clearAnimation leaves the animated X, Y and scale properties in place; zoomInFrom supplies
     * explicit start and end values, so the next open overrides them.
     */
    private void resetView() {
        if (pager == null || container == null){
            return;
        }
        animatorSet = null;
        pager.clearAnimation();
        container.setVisibility(View.GONE);
    }

    private void zoomInFrom(Rect rect) {
        if (pager == null || container == null || overlayView == null || rect == null) {
            return;
        }

        // Works on a copy so thumbRect keeps its original coordinates.
        rect = new Rect(rect);
        rect.offset(-screenOffset.x, -screenOffset.y);
        // screenRect was just refilled by the caller; after this shift its corner is where the
        // pager comes to rest.
        screenRect.offset(-screenOffset.x, -screenOffset.y);

        container.setVisibility(View.VISIBLE);

        ViewUtils.setAlpha(overlayView, 0.0f);

        if (counterView != null) {
            counterView.setVisibility(View.GONE);
        }

        // The pager starts scaled down to thumbnail size and grows to 1; adjustRectToFit widens
        // the start rectangle so the scaled pager keeps the screen's proportions.
        float scale = AppUtils.computeScaleFit(rect, screenRect);
        adjustRectToFit(rect, screenRect, scale);

        pager.setPivotX(0);
        pager.setPivotY(0);

        animatorSet = new AnimatorSet();
        animatorSet.play(
            ObjectAnimator.ofFloat(pager, View.X, rect.left, screenRect.left))
            .with(ObjectAnimator.ofFloat(pager, View.Y, rect.top, screenRect.top))
            .with(ObjectAnimator.ofFloat(pager, View.SCALE_X, scale, 1))
            .with(ObjectAnimator.ofFloat(pager, View.SCALE_Y, scale, 1));
        animatorSet.setDuration(ANIM_DURATION);
        animatorSet.setInterpolator(interpolator);
        animatorSet.addListener(showEndListener);
        animatorSet.start();
    }
}
