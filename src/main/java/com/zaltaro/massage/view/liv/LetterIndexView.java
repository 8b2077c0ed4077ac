/*
 * A vertical strip of 27 index labels (# and A–Z) that splits its height evenly among them and
 * reports the label under the finger. choose holds the highlighted index, or -1 while no finger is
 * down. Touch handling updates choose, calls the listener and invalidates so that onDraw recolours
 * the labels. The listener hears a label only when the index changes, and it hears onCancel when
 * the gesture ends.
 */
package com.zaltaro.massage.view.liv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zaltaro.massage.R;

/**
 * 城市列表右侧的字母索引（# A-Z），按下或滑动时回调当前字母，抬起时回调 onCancel
 */
public class LetterIndexView extends View {

    public static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index into LETTERS, or -1 for none highlighted.
     */
    public int choose = -1;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int normalColor;
    public int selectedColor;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = ContextCompat.getColor(context, R.color.color_787d8b);
        selectedColor = ContextCompat.getColor(context, R.color.color_cf48ff);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float letterHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? selectedColor : normalColor);
            // The baseline is the cell centre minus (descent + ascent) / 2; ascent is negative, so
            // this centres the glyph vertically. With height 540, each cell is 20px, and row 0
            // centres on y = 10.
            canvas.drawText(LETTERS[i], getWidth() / 2f, letterHeight * i + letterHeight / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The fraction of the height picks the cell. With height 540, y=130 gives 6.5, which
        // truncates to 6, "F". The cast truncates toward zero, so y just above the top (for
        // example -5 gives -0.25) still maps to "#", while y below -20 or past the bottom falls
        // outside the range check.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moves within one cell are skipped, so a drag reports each letter once.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onCancel is reported on UP or CANCEL even when no letter was ever chosen.
                choose = -1;
                if (onTouchingLetterChangedListener != null) {
                    onTouchingLetterChangedListener.onCancel();
                }
                invalidate();
                break;
        }
        // Returning true for every event keeps MOVE and UP coming after DOWN.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);

        void onCancel();
    }
}
