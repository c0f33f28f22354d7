package com.quasalia.ui.account.activity.base;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quasalia.base.AbsFragmentActivity;

/**
 * Base of the input screens (login): watches the window's visible height and reports when the
 * soft keyboard opens or closes, so the screen can scroll its inputs into view.
 */
public abstract class BaseInputMethonActivity extends AbsFragmentActivity {

    /** A visible height loss of more than this share of the screen counts as an open keyboard. */
    private static final float KEYBOARD_RATIO = 0.25f;

    private boolean isKeyboardShown;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    public abstract void onKeyBoardShow();

    public abstract void onKeyBoardHide();

    public boolean isKeyboardShown() {
        return isKeyboardShown;
    }

    /**
     * Starts watching the content view; call after setContentView.
     */
    public void setKeyboardStateListener() {
        final View root = getWindow().getDecorView();
        if (keyboardLayoutListener != null) {
            return;
        }
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                if (screenHeight <= 0) {
                    return;
                }
                boolean shown = screenHeight - visible.bottom > screenHeight * KEYBOARD_RATIO;
                if (shown != isKeyboardShown) {
                    isKeyboardShown = shown;
                    if (shown) {
                        onKeyBoardShow();
                    } else {
                        onKeyBoardHide();
                    }
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    public void onDestroy() {
        if (keyboardLayoutListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        super.onDestroy();
    }
}
