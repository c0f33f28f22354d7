/*
 * An image view that always measures itself as a square of viewSize pixels and holds a checked
 * flag with an optional change listener. viewSize is a third of the display width unless
 * setViewSize changes it. setChecked notifies the listener and redraws; setCheckedWithoutNotify
 * only redraws.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * 可选中的view的基类
 * 同时支持设置view的尺寸
 */
public class CheckableView extends LoaderImageView {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Side of the square, used by onMeasure for both width and height.
     */
    protected int viewSize;

    protected boolean checked = false;
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }

    protected OnCheckedChangeListener checkedChangeListener;

    public CheckableView(Context context) {
        super(context);
        initViewSize();
    }

    public CheckableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewSize();
    }

    public CheckableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViewSize();
    }

    /**
     * Integer division, so a 1080-pixel-wide display gives 360. Every constructor calls this, and
     * calling it later replaces any value set through setViewSize.
     */
    public void initViewSize() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15582, new Class[0], void.class).isSupported) {
            return;
        }
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        viewSize = wm.getDefaultDisplay().getWidth() / 3;
    }

    /**
     * Only stores the value; it applies at the next measure pass.
     */
    public void setViewSize(int viewSize) {
        this.viewSize = viewSize;
    }

    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 15583, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The listener is called on every call, even when the value does not change.
        this.checked = checked;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this.checked);
        }
        invalidate();
    }

    public void setCheckedWithoutNotify(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 15584, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // For programmatic changes that must not reach the listener.
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public boolean getChecked() {
        return checked;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 15585, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // The parent's measure specs are ignored, and both sides are forced to exactly viewSize,
        // for example 360 by 360.
        int heightSize = viewSize;
        int heightMesureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        int widthMesureSpec = MeasureSpec.makeMeasureSpec(viewSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMesureSpec, heightMesureSpec);

    }

}
