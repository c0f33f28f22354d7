/*
 * Sends the selected item view, args[1] of a four-argument AdapterView.OnItemSelectedListener
 * call, to ViewTreeUtils.analysis with code 1, the same code item clicks use; other argument
 * counts or a non-View second argument are skipped.
 */
package com.quavolix.wukong.receiver;

import android.view.View;
import android.widget.AdapterView;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;

public class OnItemSelectedReceiver extends WuKongReceiver {
    @Override
    public void onEvent(Object object, Object[] args) {
        if (object != null && args != null && object instanceof AdapterView.OnItemSelectedListener) {
            if (args != null && args.length == 4) {
                if (args[1] != null && args[1] instanceof View) {
                    ViewTreeUtils.analysis(1, (View) args[1],null);
                }

            }
        }
    }
}
