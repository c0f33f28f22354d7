/*
 * Traces each long click from a View.OnLongClickListener by passing its arguments to
 * ViewTreeUtils.trace with code 2, and answers Boolean true to every intercept query.
 */
package com.quavolix.wukong.receiver;

import android.view.View;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;

public class OnLongClickReceiver extends WuKongReceiver {
    @Override
    public void onEvent(Object object, Object[] args) {
        if (args != null && object instanceof View.OnLongClickListener) {
            ViewTreeUtils.trace(2, args,null);
        }
    }

    @Override
    public Object onIntercept(String action, Object object, String methodName, Object[] args, String memo) {
        return Boolean.valueOf(true);
    }
}
