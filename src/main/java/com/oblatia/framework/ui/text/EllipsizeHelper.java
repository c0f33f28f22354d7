/*
 * Shortens text so it fits a TextView, either within one measured line width or within a given
 * number of lines. ellipsizeAfterLayout posts a Runnable that waits for the view's measured width
 * and then cuts the string and adds "...". ellipsizeToLines and buildEllipsizedSpannable instead
 * lay the text out with StaticLayout at a width the caller gives and drop characters from the end
 * until the layout has exactly the requested line count; the latter works on spannables from
 * ExpressionManager. Two maps link each view to its posted Runnable and back, and each ellipsizing
 * method first cancels the view's pending Runnable so an older post cannot overwrite newer text.
 */
package com.oblatia.framework.ui.text;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.widgets.expression.ExpressionManager;

import java.util.HashMap;

public class EllipsizeHelper {
    /**
     * Robust hook; when a loaded patch handles a PatchProxy call, the method body below it is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EllipsizeHelper() {
    }

    /**
     * Volatile so that double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile EllipsizeHelper instance;

    public static EllipsizeHelper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15034, new Class[0], EllipsizeHelper.class);
        if (proxyResult.isSupported) {
            return (EllipsizeHelper) proxyResult.result;
        }
        // The unlocked check avoids synchronizing once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (EllipsizeHelper.class) {
                if (instance == null) {
                    instance = new EllipsizeHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Keyed by view.hashCode() and holding that view's posted Runnable; pendingViews is the
     * reverse map keyed by runnable.hashCode(), and cancelPending and cancelRunnable remove from
     * both so they stay in step.
     */
    private HashMap<Integer, Runnable> pendingRunnables = new HashMap<Integer, Runnable>();
    private HashMap<Integer, TextView> pendingViews = new HashMap<Integer, TextView>();

    /**
     * The trim fits the text into one measured line width; lines is applied only through
     * setMaxLines.
     */
    public void ellipsizeAfterLayout(final TextView view, final String text, int lines) {
        if (PatchProxy.proxy(new Object[]{view, text, new Integer(lines)}, this, changeQuickRedirect, false, 15035, new Class[]{TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Removes an earlier post for this view first, so a stale Runnable cannot replace this
        // text later.
        cancelPending(view);
        view.setMaxLines(lines);
        Runnable runnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15045, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs later from the view's message queue, after the pending layout pass has set
                // a measured width; padding is subtracted so only the text area counts.
                int availableTextWidth = view.getMeasuredWidth() - (view.getPaddingLeft() + view.getPaddingRight());
                String ellipsized = ellipsizeText(availableTextWidth, view.getTextSize(), text);
                view.setText(ellipsized);
                // Drops both map entries for this view now that the post has run; removeCallbacks
                // on a Runnable that already ran has no effect.
                cancelRunnable(this);
            }
        };
        // Each view maps to its Runnable and each Runnable back to its view, so the link can be
        // found from either side.
        pendingRunnables.put(view.hashCode(), runnable);
        pendingViews.put(runnable.hashCode(), view);
        // Posting defers the measurement and trim until after the current layout work.
        view.post(runnable);
    }

    private String ellipsizeText(int availableTextWidth, float textSize, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(availableTextWidth), new Float(textSize), text}, this, changeQuickRedirect, false, 15036, new Class[]{Integer.TYPE, Float.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Starts as the full text, which is also what is returned if any step below throws.
        String ellipsized = text;
        try {
            TextPaint paint = new TextPaint();
            paint.setTextSize(textSize);

            float width = StaticLayout.getDesiredWidth(text, paint);
            // Text that already fits within availableTextWidth at this text size is returned
            // unchanged.
            if (width > availableTextWidth) {

                float ellipsisWidth = StaticLayout.getDesiredWidth("...", paint);
                float avdivWidth = StaticLayout.getDesiredWidth("", paint);

                // Offset is the excess of width over availableTextWidth less the ellipsis width,
                // divided by avdivWidth and truncated to an int.
                int offset = (int) ((width - ellipsisWidth - availableTextWidth) / avdivWidth);
                // A result of 0 is raised to 1 so that at least one character is always removed
                // before "..." is added.
                if (offset == 0) {
                    offset = 1;
                }
                ellipsized = ellipsized.substring(0, (ellipsized.length() - offset))
                        + "...";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ellipsized;
    }

    /**
     * 使用StaticLayout获取可容纳的最大长度
     */
    public void ellipsizeToLines(final TextView view, int availableTextWidth, String text, int lines) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(availableTextWidth), text, new Integer(lines)}, this, changeQuickRedirect, false, 15037, new Class[]{TextView.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clears any post from ellipsizeAfterLayout so it cannot replace the text set below.
        cancelPending(view);
        view.setMaxLines(lines);
        // availableTextWidth is the full width given by the caller; padding is removed here so
        // StaticLayout wraps at the width of the text area.
        int widget_width = availableTextWidth
                - (view.getPaddingLeft() + view.getPaddingRight());
        // Only the view's text size is copied into this paint for measuring.
        TextPaint paint = new TextPaint();
        paint.setTextSize(view.getTextSize());

        StaticLayout mStaticLayout = createStaticLayout(text, paint, widget_width);
        int mLineCount = mStaticLayout.getLineCount();
        // If the text needs more lines than allowed, shorter candidates are tried; otherwise the
        // else branch sets the whole text.
        if (mLineCount > lines) {
            int start = mStaticLayout.getLineStart(0);
            // end is the character offset where the last allowed line stops, so t is the part of
            // the text that fits within the limit.
            int end = mStaticLayout.getLineEnd(lines - 1);
            String t = text.substring(start, end);
            int length = t.length();
            for (int i = 1; i < length; i++) {
                String temp = t.substring(start, end - i) + "...";
                StaticLayout temptaticLayout = createStaticLayout(temp, paint, widget_width);
                mLineCount = temptaticLayout.getLineCount();
                if (mLineCount == lines) {
                    view.setText(temp);
                    break;
                }
            }

        } else {
            view.setText(text);
        }
    }

    /**
     * Sets the view's text to the result of buildEllipsizedSpannable, which is an empty
     * SpannableString when no shortened version fits.
     */
    public void setEllipsizedText(TextView view, int width, String text, int lines, int cacheSize, int emojiLoseCacheSize) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(width), text, new Integer(lines), new Integer(cacheSize), new Integer(emojiLoseCacheSize)}, this, changeQuickRedirect, false, 15038, new Class[]{TextView.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.setText(
                buildEllipsizedSpannable(view, width, text, lines, cacheSize, emojiLoseCacheSize));
    }

    /**
     * 构造截取后的Spannable文本
     *
     * @param text               文本
     * @param lines              行数
     */
    public SpannableString buildEllipsizedSpannable(TextView view, int availableTextWidth,
                                                    String text, int lines, int cacheSize, int emojiLoseCacheSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(availableTextWidth), text, new Integer(lines), new Integer(cacheSize), new Integer(emojiLoseCacheSize)}, this, changeQuickRedirect, false, 15039, new Class[]{TextView.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        // Returned when no shortened candidate lays out to exactly lines lines, so a caller that
        // sets it clears the view.
        SpannableString result = new SpannableString("");
        Context context = view.getContext();
        // Cancelling the pending post and setting max lines are side effects, even though this
        // method only returns a value.
        cancelPending(view);
        view.setMaxLines(lines);
        int widget_width = availableTextWidth
                - (view.getPaddingLeft() + view.getPaddingRight());
        TextPaint paint = new TextPaint();
        paint.setTextSize(view.getTextSize());
        // Layout is measured on the spannable from ExpressionManager rather than on the raw
        // string, so any spans it adds take part in line wrapping.
        SpannableString ellipsizedText = buildSpannable(context, text, cacheSize,
                emojiLoseCacheSize);

        StaticLayout mStaticLayout = createStaticLayout(ellipsizedText, paint, widget_width);
        int mLineCount = mStaticLayout.getLineCount();
        if (mLineCount > lines) {
            int start = mStaticLayout.getLineStart(0);
            int end = mStaticLayout.getLineEnd(lines - 1);
            CharSequence t = ellipsizedText.subSequence(start, end);
            int length = t.length();
            // Unlike ellipsizeToLines, no "..." is added: each candidate is the first end - i
            // characters, and string concatenation turns it into a plain String without spans,
            // which is why buildSpannable runs again before the layout is checked.
            for (int i = 1; i < length; i++) {
                String temp = t.subSequence(start, end - i) + "";
                SpannableString spannable = buildSpannable(context, temp, cacheSize,
                        emojiLoseCacheSize);
                StaticLayout temptaticLayout = createStaticLayout(spannable, paint, widget_width);
                mLineCount = temptaticLayout.getLineCount();
                if (mLineCount == lines) {
                    return spannable;
                }
            }
            return result;
        }
        // Within the limit, the full spannable is returned untrimmed.
        return ellipsizedText;
    }

    private SpannableString buildSpannable(Context context, String text, int cacheSize,
                                           int emojiLoseCacheSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, text, new Integer(cacheSize), new Integer(emojiLoseCacheSize)}, this, changeQuickRedirect, false, 15040, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        // Passes the application context, not the view's own, together with both cache sizes
        // unchanged.
        return ExpressionManager.getInstance().buildSpannable(context.getApplicationContext(), text,
                cacheSize, emojiLoseCacheSize);
    }

    private StaticLayout createStaticLayout(CharSequence charSequence, TextPaint textPaint, int width) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{charSequence, textPaint, new Integer(width)}, this, changeQuickRedirect, false, 15041, new Class[]{CharSequence.class, TextPaint.class, Integer.TYPE}, StaticLayout.class);
        if (proxyResult.isSupported) {
            return (StaticLayout) proxyResult.result;
        }
        // Normal alignment, a spacing multiplier of 1.0, extra spacing 0 and includePad false set
        // the line counts that every line-limit check compares against.
        return new StaticLayout(charSequence, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    /**
     * Called by a posted Runnable when it finishes: finds the Runnable's view through
     * pendingViews, removes any queued copy and the view's entry, then drops the reverse entry
     * even when no view was found.
     */
    private void cancelRunnable(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 15042, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (runnable == null) {
            return;
        }
        int runnableHashCode = runnable.hashCode();
        TextView view = pendingViews.get(runnableHashCode);
        if (view != null) {
            removeRunnable(view, runnable);
            pendingRunnables.remove(view.hashCode());
        }
        pendingViews.remove(runnableHashCode);
    }

    /**
     * Public so callers can stop a pending ellipsizeAfterLayout trim; a null view returns at once,
     * and a view with nothing pending only has its key removed.
     */
    public void cancelPending(TextView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15043, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        int viewHashCode = view.hashCode();
        Runnable pendingRunnable = pendingRunnables.get(viewHashCode);
        if (pendingRunnable != null) {
            removeRunnable(view, pendingRunnable);
            pendingViews.remove(pendingRunnable.hashCode());
        }
        pendingRunnables.remove(viewHashCode);
    }

    /**
     * Removing a Runnable that is no longer queued does nothing, so this is harmless after the
     * post has run.
     */
    private void removeRunnable(TextView view, Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{view, runnable}, this, changeQuickRedirect, false, 15044, new Class[]{TextView.class, Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null || runnable == null) {
            return;
        }
        view.removeCallbacks(runnable);
    }
}
