/*
 * Forwards pull-to-refresh events to ViewTreeUtils.trace with type 3 and the event's params,
 * ignoring null sources, null params and any other source type.
 */
package com.oblatia.framework.ui.trace;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase.PullRefreshEvent;

public class OnPullRrefreshReceiver extends WuKongReceiver {
    @Override
    public void onEvent(Object source, Object[] params) {
        if (source != null && params != null) {
            if (source instanceof PullRefreshEvent) {
                ViewTreeUtils.trace(3, params, null);
            }
        }

    }
}
