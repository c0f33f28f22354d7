/*
 * Traces every click from a View.OnClickListener through ViewTreeUtils.trace with code 1. In debug
 * builds with QuavolixBiViewUtil.isOpen set, it also finds the first View among the arguments. If
 * that view carries a non-empty string tag under R.id.bi_viewkey, it toasts the second
 * semicolon-separated field of that tag.
 */
package com.quavolix.wukong.receiver;

import android.view.View;

import com.quavolix.wukong.R;
import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;
import com.quavolix.wukong.analytics.util.QuavolixBiViewUtil;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.StringUtils2;

public class OnClickReceiver extends WuKongReceiver  {

    @Override
    public void onEvent(Object object, Object[] args) {
        if (args != null && object instanceof View.OnClickListener) {
            ViewTreeUtils.trace(1, args,null);
            if(ConfigManager.isDebug(ApplicationHolder.getContext())&&QuavolixBiViewUtil.isOpen){
                Object arg = null;
                // The first View found wins; if no argument is a View, arg stays null and nothing
                // is shown.
                for(int i=0;i<args.length;i++){
                    Object viewObj = args[i];
                    if(viewObj instanceof View){
                        arg = viewObj;
                        break;
                    }
                }
                if(arg!=null){
                    View view = (View) arg;
                    if(view!=null&&view.getTag(R.id.bi_viewkey)!=null&& StringUtils2.isNotEmpty((String) view.getTag(R.id.bi_viewkey))){
                        String tag = (String) view.getTag(R.id.bi_viewkey);
                        // A tag a;b splits into [a, b] and b is toasted, while a tag without a
                        // semicolon gives one field and shows no toast.
                        String[] values = tag.split(";");
                        if(values.length>1 && StringUtils2.isNotEmpty(values[1])){
                            ToastUtils.showToast(ApplicationHolder.getContext(),values[1]);
                        }
                    }

                }
            }

        }
    }
}
