/*
 * Lets ImageView measure normally, then replaces only the height with the measured width, so the
 * width constraint alone decides the square's size.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 功能描述：实现1:1的方形ImageView
 */
public class SquareImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect,false,5754,new Class[]{int.class, int.class},Void.TYPE).isSupported){
            return;
        }
        // The base measure runs first so that getMeasuredWidth holds the final width. The height
        // spec is then ignored: a view 300 px wide measures 300x300 whatever height its parent
        // offers.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
