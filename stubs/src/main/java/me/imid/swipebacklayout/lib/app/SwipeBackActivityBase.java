// Stand-in for SwipeBackLayout by ikew0ng (not served by any registry): the activity contract.
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /** Slides the activity out to the right and finishes it. */
    void scrollToFinishActivity();
}
