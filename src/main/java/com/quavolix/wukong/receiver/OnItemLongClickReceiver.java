/*
 * Sends the item view of a four-argument AdapterView.OnItemLongClickListener call to
 * ViewTreeUtils.analysis with code 2, the code the plain long-click receiver also uses.
 */
package com.quavolix.wukong.receiver;

import android.view.View;
import android.widget.AdapterView;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;

public class OnItemLongClickReceiver extends WuKongReceiver {
    @Override
    public void onEvent(Object object, Object[] args) {
        if (object != null && args != null && object instanceof AdapterView.OnItemLongClickListener) {
            if (args != null && args.length == 4) {
                if (args[1] != null && args[1] instanceof View) {
                    ViewTreeUtils.analysis(2, (View) args[1], null);
                }

            }
        }
    }

    /**
     * Answers Boolean true for every intercepted call, whatever the action, method name, arguments
     * or memo.
     */
    @Override
    public Object onIntercept(String action, Object object, String methodName, Object[] args, String memo) {
        return Boolean.valueOf(true);
    }
}
