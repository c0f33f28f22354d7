/*
 * Lets a TextView react to taps on a ClickableSpan. On touch down over a span it selects that
 * span's text and records the time. On touch up over a span it calls the first span's onClick, but
 * only if less than 500 ms have passed since that down. A touch off any span clears the selection,
 * and every other event goes to LinkMovementMethod.
 */
package com.oblatia.framework.ui.views;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.oblatia.sdk.core.Logger;

/**
 * 点击span时选中文字，并且只在按下后规定时间内抬起时才响应点击事件
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod {

    /**
     * Created on the first getInstance call and reused after that, so every widget using it shares
     * lastClickTime.
     */
    private static ClickableLinkMovementMethod instance;

    /**
     * The time of the most recent ACTION_DOWN that landed on a span; the matching ACTION_UP
     * compares against it.
     */
    private long lastClickTime;

    private static final long CLICK_INTERVAL_MS = 500;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates: padding is subtracted and scroll is
            // added. For example, a touch at x=120 with 20 px left padding and scrollX 30 becomes
            // x=130.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range at off returns the clickable spans that cover the touched
            // character.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // 只有在规定时间内，才响应点击事件
                    if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_MS) {
                        // The widget is flagged as having had a link click before the span's
                        // onClick runs.
                        if (widget instanceof CustomUrlTextView) {
                            ((CustomUrlTextView)widget).setLinkClick(true);
                        }
                        Logger.log("Clickable on click");
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    // 记录触摸时的时间点
                    lastClickTime = System.currentTimeMillis();
                }

                // Consuming both down and up over a span keeps LinkMovementMethod from handling
                // them as well.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        // Moves, cancels and touches off a span all fall through to the default link handling.
        return super.onTouchEvent(widget, buffer, event);
    }


    public static ClickableLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableLinkMovementMethod();
        }

        return instance;
    }
}
