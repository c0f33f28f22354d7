/*
 * Traces switch-button check events through ViewTreeUtils.trace with type 1, adding the check
 * state as extra data and ignoring null inputs and other sources.
 */
package com.oblatia.framework.ui.trace;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton.SwitchCheckEvent;

import java.util.HashMap;

public class OnSwitchButtonCheckReceiver extends WuKongReceiver {

    @Override
    public void onEvent(Object source, Object[] params) {
        if (source != null && params != null) {
            if (source instanceof SwitchCheckEvent) {
                //true打开 false关闭
                HashMap<String, Object> ext = new HashMap<>();
                // Reads params[1] as the state, so params must hold at least two elements.
                ext.put("isChecked", params[1]);


                ViewTreeUtils.trace(1, params, ext);
            }
        }

    }
}
