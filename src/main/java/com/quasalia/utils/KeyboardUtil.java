/*
 * Shows and hides the soft keyboard through the InputMethodManager system service, either at once
 * or after a delay run on a java.util.Timer. Delayed calls wait 100 ms when isShort is true and
 * 500 ms otherwise. Each Timer cancels itself after its single run.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 键盘工具类
 */
public class KeyboardUtil {
    public static void showKeyboard(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Focus is requested now, before the delay, so the field already holds focus when the keyboard
     * is asked for.
     */
    public static void showKeyboardDelayed(final Context context, final EditText editText, boolean isShort) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                // Cancelling ends the Timer's background thread; without it, every call would
                // leave an idle thread behind.
                timer.cancel();
            }
        }, isShort ? 100 : 500);
    }

    /**
     * 输入框是否是激活状态
     */
    public static boolean isKeyboardActive(Context context, EditText inputView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive(inputView);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Using the decor view's window token hides the keyboard regardless of which view in
            // the activity holds focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void hideKeyboardDelayed(final Context context, final EditText editText, boolean isShort) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // This takes the field's token at run time, so the field must still be attached to
                // a window after the delay.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                timer.cancel();
            }
        }, isShort ? 100 : 500);
    }

    public static void hideKeyboardImmediately(Context context, EditText input) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public static void showKeyboardForView(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses SHOW_FORCED instead of the SHOW_IMPLICIT used by the other show methods; a forced
        // keyboard stays open until it is explicitly hidden.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void setAdjustPan(Activity activity){
        // Sets SOFT_INPUT_ADJUST_RESIZE, so the window resizes to make room for the keyboard.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

}
