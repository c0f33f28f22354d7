/*
 * Fills RecommendLableAdapter.LableViewHolder's tvTag from its item view, and clears it on unbind.
 * It is run through ButterKnife.bind in the holder's constructor, and each binding can be unbound
 * only once.
 */
package com.quasalia.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecommendLableAdapter$LableViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private RecommendLableAdapter.LableViewHolder target;

    @UiThread
    public RecommendLableAdapter$LableViewHolder_ViewBinding(RecommendLableAdapter.LableViewHolder target, View source) {
        this.target = target;
        // Throws if the source view has no tvTag of type TextView, so a bad layout fails when the
        // holder is created.
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When PatchProxy reports the call supported, tvTag and target are left as they are.
        if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4004, new Class[0], Void.TYPE).isSupported) {
            RecommendLableAdapter.LableViewHolder target = this.target;
            // A repeated unbind sees target already null and throws.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.target = null;
                target.tvTag = null;
            }
        }
    }
}
