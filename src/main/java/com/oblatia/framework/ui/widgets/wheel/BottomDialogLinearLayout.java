/*
 * Linear layout that animates its own scroll offset with a Scroller. Callers start a scroll on
 * getScroller and invalidate, and each redraw then advances the scroll.
 */
package com.oblatia.framework.ui.widgets.wheel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class BottomDialogLinearLayout extends LinearLayout {
	
    private Context context;
    private Scroller scroller;

    public BottomDialogLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context);
    }

    public BottomDialogLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public BottomDialogLinearLayout(Context context) {
        super(context);
        initScroller(context);
    }

    private void initScroller(Context context){
        this.context = context;
        scroller = new Scroller(this.context);
    }

    @Override
    public void computeScroll() {
        // While the scroller is still running, jump to its current position and request another
        // frame; once it finishes, the offset stays where it ended.
        if(scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }


    /**
     * Returns the same Scroller each time, so a new startScroll replaces any scroll still in
     * progress.
     */
    public Scroller getScroller(){
        return  scroller;
    }
}
