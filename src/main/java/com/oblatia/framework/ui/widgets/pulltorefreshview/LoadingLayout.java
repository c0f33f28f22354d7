package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Header shown above a pull-to-refresh view. The pull view tells it the pull states; it tells the
 * pull view how far the header may be pulled.
 */
public abstract class LoadingLayout extends FrameLayout {

    public LoadingLayout(Context context) {
        super(context);
    }

    /**
     * Back to the idle state after a refresh.
     */
    public abstract void reset();

    /**
     * A refresh is running.
     */
    public abstract void refreshing();

    /**
     * Pulled, but not far enough to refresh on release.
     */
    public abstract void pullToRefresh();

    /**
     * Pulled far enough: releasing starts a refresh.
     */
    public abstract void releaseToRefresh();

    /**
     * A pull gesture has begun.
     */
    public abstract void onPullStart();

    /**
     * The pull distance past which a release refreshes.
     */
    public abstract int getScrollMiniHeight();

    /**
     * The furthest the header may be pulled.
     */
    public abstract int getScrollMaxHeight();
}
