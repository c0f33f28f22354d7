/*
 * Reports how many pixels of extra line spacing sit below the last visible line of a text view, so
 * a parent can trim them. computeSpaceExtra first checks that no line is cut off, by comparing the
 * measured height with an estimate built from the layout. If so, it returns the gap between the
 * bottom of that line's bounds and the bottom of its glyphs; otherwise it returns 0. getSpaceExtra
 * hands back that value unless a PatchProxy patch supplies one. Two line-bound Rect fields are
 * reused across calls as scratch space.
 */
package com.quasalia.view.LineSpaceExtraCompat;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>
 * Hacks the weird spaceextra value of the last line of a TextView.
 * </p>
 *
 */
public class LineSpaceExtraCompatTextView extends AppCompatTextView implements LineSpaceExtraProvider {
    public static ChangeQuickRedirect patchRedirect;

    public LineSpaceExtraCompatTextView(Context context) {
        this(context, null);
    }

    public LineSpaceExtraCompatTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineSpaceExtraCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Filled by getLineBounds on each computeSpaceExtra call and reused across calls rather than
     * allocated each time.
     */
    private Rect firstLineBounds = new Rect();
    private Rect lastLineBounds = new Rect();


    @Override
    public int getSpaceExtra() {
        // When PatchProxy reports a patched result it is returned as is; otherwise the value comes
        // from computeSpaceExtra.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5669, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : computeSpaceExtra();
    }

    public int computeSpaceExtra() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5670, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            // TextView.getMaxLines exists only from API 16, so older versions skip the computation
            // and get 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                TextView tv = LineSpaceExtraCompatTextView.this;
                // Index of the last visible line: with maxLines 3 and 5 laid-out lines it is 2.
                // With no lines it is -1, and the method returns 0.
                int firstLine = Math.min(tv.getMaxLines(), tv.getLineCount()) - 1;
                int lastLine = tv.getLineCount() - 1;
                if (firstLine >= 0) {
                    Layout layout = tv.getLayout();
                    // getLineBounds returns the line's baseline, so firstTextTop holds a baseline
                    // y, while the Rect receives the line's full bounds.
                    int firstTextTop = tv.getLineBounds(firstLine, firstLineBounds);
                    tv.getLineBounds(lastLine, lastLineBounds);

                    // Layout height plus vertical padding, less the span of lines past maxLines. It
                    // matches the measured height only when no line is cut off.
                    int EstimateHeight = layout.getHeight() + tv.getCompoundPaddingTop() + tv.getCompoundPaddingBottom()
                            - (lastLineBounds.bottom - firstLineBounds.bottom);
                    if (tv.getMeasuredHeight() == EstimateHeight) { // no omitted line
                        // Baseline plus font descent is where the glyphs end, and the rest down to
                        // the line's bottom is the extra spacing. For example, bottom 120,
                        // baseline 100 and descent 8 give 12.
                        return firstLineBounds.bottom - (firstTextTop + layout.getPaint()
                                .getFontMetricsInt().descent);
                    }
                }
            }
        } catch (Exception ignore) {

        }
        return 0;
    }
}
