/*
 * Extends a plain edit box with a clear icon drawn as its right compound drawable. The icon shows
 * only while the box has focus and holds text. Focus changes and text changes both recompute it
 * through setClearIconVisible, and a touch released over the icon's area empties the box. The
 * class also offers a static horizontal shake animation and reports cut, copy and paste menu
 * actions to an optional ClipCallback before performing them. Each method first offers its call to
 * PatchProxy and runs its own body only when no replacement reports it handled.
 */
package com.quasalia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * EditText with a clear icon, click the clear icon to clear the input data
 */
public class ClearEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and nullable; when null, clipboard actions run without any notification.
     */
    public ClipCallback clipCallback;
    private Drawable clearIcon;
    /**
     * Mirrors the last focus state from onFocusChange so onTextChanged can tell whether the icon
     * may be shown; it starts false.
     */
    private boolean hasFocus;
    private static final int pasteId = android.R.id.paste;
    private static final int copyId = android.R.id.copy;
    private static final int cutId = android.R.id.cut;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing the platform editTextStyle keeps the normal edit-box look when no style is
        // given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5604, new Class[0], Void.TYPE).isSupported) {
            // Compound drawables come as left, top, right, bottom, so index 2 reuses a right
            // drawable set in XML. Only when none is set does it fall back to the bundled close
            // icon.
            clearIcon = getCompoundDrawables()[2];
            if (clearIcon == null) {
                clearIcon = getResources().getDrawable(R.drawable.edit_close);
            }
            // setCompoundDrawables uses the drawable's own bounds, so without this the icon would
            // have no size and could be neither seen nor hit.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
            setClearIconVisible(false);
            // This view listens to its own focus and text. A focus listener set later from outside
            // replaces this one, and hasFocus would then stop updating.
            setOnFocusChangeListener(this);
            addTextChangedListener(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5605, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The right drawable is non-null only while the icon is shown, so a hidden icon never
        // clears text.
        if (getCompoundDrawables()[2] != null) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Hit test on x only: the icon sits between the right padding and one icon width
                // to its left. For width 600, right padding 20 and icon width 48, a release with x
                // between 532 and 580 clears the box.
                boolean touchable = event.getX() > (getWidth()
                        - getPaddingRight() - clearIcon.getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    // Clearing fires onTextChanged, which hides the icon again because the text is
                    // now empty.
                    this.setText("");
                }
            }
        }
        // The event still goes to the edit box, so the release also places the cursor or takes
        // focus as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5606, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.hasFocus = hasFocus;
            if (hasFocus) {
                // Gaining focus with existing text shows the icon at once; losing focus always
                // hides it.
                setClearIconVisible(getText().length() > 0);
            } else {
                setClearIconVisible(false);
            }
        }
    }

    public void setClearIconVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5607, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Only the right slot changes; the left, top and bottom drawables are read back and
            // kept.
            Drawable right = visible ? clearIcon : null;
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        }
    }

    /**
     * When {@link #hasFocus} is true and length of text over 0,show the
     * clearIcon
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 5608, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Without focus the icon is left as it is, which is hidden once onFocusChange has run
            // with false.
            if (hasFocus) {
                setClearIconVisible(s.length() > 0);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * set shakeAnimation
     */
    public void startShake() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5609, new Class[0], Void.TYPE).isSupported) {
            // setAnimation attaches the five-cycle shake from createShakeAnimation to this view.
            ClearEditText.this.setAnimation(createShakeAnimation(5));
        }
    }

    /**
     * Horizontal shake animation repeating {@code counts} cycles.
     */
    public static Animation createShakeAnimation(int counts) {
        // Static method, so PatchProxy gets a null target and the static flag set.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(counts)}, null, changeQuickRedirect, true, 5610, new Class[]{Integer.TYPE}, Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        // Targets a 10-pixel shift on x. The cycle interpolator turns it into a back-and-forth
        // swing of up to 10 pixels either side, repeated counts times over 1000 ms, so counts 5
        // gives one cycle every 200 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(counts);
        translateAnimation.setInterpolator(cycleInterpolator);
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 当剪切、复制、黏贴发生时回调
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 5611, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Case labels need compile-time constants, so the android.R.id values are held in static
        // finals. Cut, copy and paste each report to their callback before super performs the action.
        switch (id) {
            case cutId:
                if (clipCallback != null) {
                    clipCallback.onCut();
                }
                break;
            case copyId:
                if (clipCallback != null) {
                    clipCallback.onCopy();
                }
                break;
            case pasteId:
                if (clipCallback != null) {
                    clipCallback.onPaste();
                }
                break;
            default:
                break;
        }
        // The callback is told before the action runs and learns nothing of its outcome; the
        // return value is super's.
        return super.onTextContextMenuItem(id);
    }

    /**
     * Passing null stops notifications.
     */
    public void setOnClipCallback(ClipCallback clipCallback) {
        this.clipCallback = clipCallback;
    }

    /**
     * Receives one call per cut, copy or paste chosen from the text's context menu, before the
     * clipboard action runs.
     */
    public interface ClipCallback {
        void onCut();

        void onCopy();

        void onPaste();
    }
}
