/*
 * Routes touches on a TextView to the ClickableSpan under the finger. A press that lands on a span
 * is consumed, and the span fires when the finger lifts. Moves, touches on plain text, non-Spanned
 * text, and a view without a layout all return false, so the view's own click handling runs.
 */
package app.util;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * TextView中可点击文字（ClickableSpan）的触摸处理；点在普通文字上时不拦截，TextView自身的点击事件照常响应
 */
public class LinkTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        Layout layout = widget.getLayout();
        int action = event.getAction();
        if (!(text instanceof Spanned) || layout == null
                || (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN)) {
            return false;
        }
        // Converts view coordinates into layout coordinates by subtracting the total padding and
        // adding the scroll. For example, a tap at x=50 with 20px left padding and no scroll lands
        // at layout x=30.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        // Both DOWN and UP on a link are consumed, so the TextView never treats that press as its
        // own click. Only the UP fires, and it fires the first span found.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        return true;
    }
}
