/*
 * Wraps one child that implements LineSpaceExtraProvider and shrinks its own height by the child's
 * reported extra spacing. onMeasure measures the first child with the container's own specs and
 * subtracts getSpaceExtra. onLayout then places that child at the origin with the container's
 * measured size. Without a child, both throw IllegalStateException, and onMeasure also throws when
 * the child is not a provider, unless a PatchProxy patch handles the call first.
 */
package com.quasalia.view.LineSpaceExtraCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LineSpaceExtraContainer extends ViewGroup {
    public static ChangeQuickRedirect patchRedirect;

    public LineSpaceExtraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 5671, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getChildCount() < 1) {
            throw new IllegalStateException("must has one child view");
        }
        View child = getChildAt(0);
        if (!(child instanceof LineSpaceExtraProvider)) {
            throw new IllegalStateException("child view mast is child of DividerLineTextView");
        }

        // The child gets the container's specs unchanged, so its measured height still includes
        // the trailing spacing.
        child.measure(widthMeasureSpec, heightMeasureSpec);
        int childMeasureWidth = child.getMeasuredWidth();
        int childMeasureHeight = child.getMeasuredHeight();

        // For example, a child height of 200 and an extra of 12 give a container height of 188.
        int height = childMeasureHeight - ((LineSpaceExtraProvider) child).getSpaceExtra();
        setMeasuredDimension(childMeasureWidth, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, 5672, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getChildCount() < 1) {
            throw new IllegalStateException("must has one child view");
        }
        View child = getChildAt(0);
        // The child gets the trimmed height rather than its own measured height, so its bottom
        // edge ends at the container's.
        child.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
