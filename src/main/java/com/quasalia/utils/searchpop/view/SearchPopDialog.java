package com.quasalia.utils.searchpop.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.BottomSheetDialog;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bottom sheet dialog of the search pop-up. A touch outside the sheet does not cancel it; the
 * listener decides what happens (the helper closes it).
 */
public class SearchPopDialog extends BottomSheetDialog {

    public interface OnTouchOutsideListener {
        void closeByTouchOutside();
    }

    private OnTouchOutsideListener onTouchOutsideListener;

    public SearchPopDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    public SearchPopDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(false);
    }

    public void setOnTouchOutsideListener(OnTouchOutsideListener listener) {
        this.onTouchOutsideListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && onTouchOutsideListener != null && isOutsideSheet(ev)) {
            onTouchOutsideListener.closeByTouchOutside();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isOutsideSheet(MotionEvent ev) {
        if (getWindow() == null) {
            return false;
        }
        View sheet = getWindow().findViewById(android.support.design.R.id.design_bottom_sheet);
        if (sheet == null) {
            return false;
        }
        Rect rect = new Rect();
        sheet.getGlobalVisibleRect(rect);
        return !rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }
}
