/*
 * Runs after a hooked call on a RecyclerView adapter that also implements
 * IWuKongRecyclerViewHolder, and has ViewTreeUtils analyse exposure for each child currently
 * attached to that adapter's RecyclerView. It does this only when the simple class name of the
 * list's context equals the page watcher's name for index 0, and then logs the elapsed
 * milliseconds.
 */
package com.quavolix.wukong.receiver;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongAfterReceiver;
import com.quavolix.wukong.ui.IWuKongRecyclerViewHolder;
import com.oblatia.framework.lifecycle.QuavolixWatcher;
import com.oblatia.sdk.core.Logger;

public class OnBindViewReceiver extends WuKongAfterReceiver {
    @Override
    public void onEvent(Object object, Object[] args) {
        try {
            // Both type checks must hold on the same object, because it is cast to
            // IWuKongRecyclerViewHolder to reach the list; args is only checked for null, never
            // read.
            if (object != null && args != null && object instanceof RecyclerView.Adapter && object instanceof IWuKongRecyclerViewHolder) {
                if (args != null) {
                    long start = System.currentTimeMillis();
                    IWuKongRecyclerViewHolder holder = (IWuKongRecyclerViewHolder) object;
                    RecyclerView list = holder.getRecyclerView();
                    if (list != null) {
                        String curName = list.getContext().getClass().getSimpleName();
                        String pageName = QuavolixWatcher.getInstance().getPageWatcher().getPageName(0);
                        // only analyse exposure when the list belongs to the current page
                        if (pageName != null && curName != null && curName.equals(pageName)) {
                            // Only children currently laid out are visited, so a list with 0
                            // children analyses nothing, and a failure on one child is caught so
                            // the others still run.
                            for (int i = 0; i < list.getChildCount(); i++) {
                                try {
                                    View childAt = list.getChildAt(i);
                                    ViewTreeUtils.analysisExpose(childAt, list);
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
        }
    }
}
