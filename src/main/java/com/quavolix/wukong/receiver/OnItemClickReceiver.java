/*
 * Handles item clicks from an AdapterView.OnItemClickListener called with four arguments, the
 * layout of onItemClick(parent, view, position, id). The item view in args[1] goes to
 * ViewTreeUtils.analysis with code 1. In debug builds with QuavolixBiViewUtil.isOpen set, that
 * view's bi_viewkey tag is split on semicolons and its second field is toasted.
 */
package com.quavolix.wukong.receiver;

import android.view.View;
import android.widget.AdapterView;

import com.quavolix.wukong.R;
import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;
import com.quavolix.wukong.analytics.util.QuavolixBiViewUtil;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.StringUtils2;

public class OnItemClickReceiver extends WuKongReceiver {
    @Override
    public void onEvent(Object object, Object[] args) {
        if (object != null && args != null && object instanceof AdapterView.OnItemClickListener) {
            // Calls with any other argument count are ignored entirely, so neither analysis nor
            // the debug toast happens for them.
            if (args != null && args.length == 4) {
                if (args[1] != null && args[1] instanceof View) {
                    // Code 1 is the same value plain clicks and item selections pass, while long
                    // clicks pass 2.
                    ViewTreeUtils.analysis(1, (View) args[1],null);
                    if(ConfigManager.isDebug(ApplicationHolder.getContext())&&QuavolixBiViewUtil.isOpen){
                        Object arg = null;
                        // args[0] is the AdapterView, which is itself a View. This loop therefore
                        // starts after it, at the item view in args[1].
                        for(int i=1;i<args.length;i++){
                            Object viewObj = args[i];
                            if(viewObj instanceof View){
                                arg = viewObj;
                                break;
                            }
                        }
                        if(arg!=null){
                            View view = (View) arg;
                            if(view!=null&&view.getTag(R.id.bi_viewkey)!=null&&StringUtils2.isNotEmpty((String) view.getTag(R.id.bi_viewkey))){
                                String tag = (String) view.getTag(R.id.bi_viewkey);
                                // A tag x;label;y gives three fields and shows label, and an empty
                                // second field shows nothing.
                                String[] values = tag.split(";");
                                if(values.length>1&&StringUtils2.isNotEmpty(values[1])){
                                    ToastUtils.showToast(ApplicationHolder.getContext(),values[1]);
                                }
                            }

                        }
                    }

                }

            }
        }
    }
}
