package com.quasalia.utils.searchpop.behavior;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bottom sheet behavior of the search pop-up. from() puts one on the sheet in place of the
 * dialog's plain behavior, keeping its peek height and hideable flag.
 */
public class SearchBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** Sheet state callback (same calls as BottomSheetBehavior's). */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }

    public SearchBottomSheetBehavior() {
        super();
    }

    public SearchBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> SearchBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        CoordinatorLayout.Behavior current = lp.getBehavior();
        if (current instanceof SearchBottomSheetBehavior) {
            return (SearchBottomSheetBehavior<V>) current;
        }
        SearchBottomSheetBehavior<V> behavior = new SearchBottomSheetBehavior<>();
        if (current instanceof BottomSheetBehavior) {
            BottomSheetBehavior old = (BottomSheetBehavior) current;
            behavior.setPeekHeight(old.getPeekHeight());
            behavior.setHideable(old.isHideable());
            behavior.setSkipCollapsed(old.getSkipCollapsed());
        } else {
            behavior.setHideable(true);
        }
        lp.setBehavior(behavior);
        view.setLayoutParams(lp);
        return behavior;
    }
}
