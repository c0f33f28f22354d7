/*
 * Fills the three view fields of a FilterSecondLabelAdapter.LabelViewHolder from its item view,
 * and nulls them again on unbind. The constructor runs through ButterKnife.bind in the holder's
 * constructor, before the holder uses its views. Each binding can be unbound only once.
 */
package com.quasalia.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FilterSecondLabelAdapter$LabelViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null after a completed unbind; unbind uses this to detect a second call.
     */
    private FilterSecondLabelAdapter.LabelViewHolder target;

    @UiThread
    public FilterSecondLabelAdapter$LabelViewHolder_ViewBinding(FilterSecondLabelAdapter.LabelViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the source view or has another type, so a
        // layout without one of these ids fails when the holder is created.
        target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tvLabelName, "field 'tvLabelName'", TextView.class);
        target.ivSelectedIcon = Utils.findRequiredViewAsType(source, R.id.ivSelectedIcon, "field 'ivSelectedIcon'", ImageView.class);
        target.rlLable = Utils.findRequiredViewAsType(source, R.id.rlLable, "field 'rlLable'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When PatchProxy reports the call supported, the fields are left untouched.
        if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3967, new Class[0], Void.TYPE).isSupported) {
            FilterSecondLabelAdapter.LabelViewHolder target = this.target;
            // A second unbind finds target already null and throws.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.target = null;
                target.tvLabelName = null;
                target.ivSelectedIcon = null;
                target.rlLable = null;
            }
        }
    }
}
