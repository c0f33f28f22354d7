/*
 * A RelativeLayout that infers the soft keyboard opening or closing from its own height changes,
 * so it relies on the window resizing it when the keyboard appears. When the height changes by at
 * least a fifth of the screen height, a shrink is reported to the listener as keyboard shown and a
 * growth as keyboard hidden. Layout and measure pass straight to the superclass unless a Robust
 * patch takes over.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.oblatia.sdk.core.DeviceUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResizeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private OnKeyboardListener keyboardListener;

    private static int defaultHeight = 0;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 16101, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, the superclass still resizes but no keyboard check is made.
        if (null == keyboardListener) {
            return;
        }
        int screenHeight = DeviceUtils2.getScreenHeight(getContext());
        // Example with a 1920-pixel screen: the threshold is 384. A height going from 1800 to 1100
        // gives -700, reported as shown. Going back from 1100 to 1800 is reported as hidden. A
        // change of 200 is ignored.
        int sizeChanged = h - oldh;
        int temp = Math.abs(sizeChanged);
        // a height change of at least a fifth of the screen is taken as the keyboard opening or closing
        if (temp >= screenHeight / 5) {
            // On the first sizing, oldh is 0, so a full height above the threshold counts as
            // growth and is reported as hidden.
            if (h < oldh) {
                keyboardListener.onKeyboardShown();
            } else {
                keyboardListener.onKeyboardHidden();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 16102, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 16103, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only one listener is kept. Null turns the keyboard checks off.
     */
    public void setOnKeyboardListener(OnKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }



    /**
     * Receives the keyboard events inferred in onSizeChanged.
     */
    public interface OnKeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }


}
