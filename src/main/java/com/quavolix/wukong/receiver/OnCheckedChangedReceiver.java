/*
 * Forwards the arguments of a CompoundButton.OnCheckedChangeListener event to ViewTreeUtils.trace
 * with code 1 when arguments are present.
 */
package com.quavolix.wukong.receiver;

import android.widget.CompoundButton;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;

public class OnCheckedChangedReceiver extends WuKongReceiver {
    @Override
    public void onEvent(Object object, Object[] args) {
        if (object != null && args != null && object instanceof CompoundButton.OnCheckedChangeListener) {
            ViewTreeUtils.trace(1, args,null);
        }
    }
}
