/*
 * Runs after a hooked BaseAdapter call, treats the third argument as the parent ViewGroup and has
 * ViewTreeUtils analyse exposure for each child that parent currently holds. As with the
 * RecyclerView receiver, it acts only when the simple class name of the parent's context matches
 * the watcher's page name for index 0, and it logs the elapsed milliseconds.
 */
package com.quavolix.wukong.receiver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongAfterReceiver;
import com.oblatia.framework.lifecycle.QuavolixWatcher;
import com.oblatia.sdk.core.Logger;

/**
 * 获取布局
 */

public class OnGetViewReceiver extends WuKongAfterReceiver {
    @Override
    public void onEvent(Object object, Object[] args) {
        try {
            if (object != null && args != null && object instanceof BaseAdapter) {
                if (args != null) {
                    long start = System.currentTimeMillis();
                    // args[2] is cast directly, so fewer than three arguments or a non-ViewGroup
                    // there throws, and the outer catch prints the stack trace and ends the call.
                    ViewGroup parent = (ViewGroup) args[2];
                    if (parent != null) {
                        String curName = parent.getContext().getClass().getSimpleName();
                        String pageName = QuavolixWatcher.getInstance().getPageWatcher().getPageName(0);
                        // only analyse exposure when the parent belongs to the current page
                        if (pageName != null && curName != null && curName.equals(pageName)) {
                            for (int i = 0; i < parent.getChildCount(); i++) {
                                try {
                                    View childAt = parent.getChildAt(i);
                                    ViewTreeUtils.analysisExpose(childAt, parent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Logger.fatal("无痕时间",""+(System.currentTimeMillis()-start));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
