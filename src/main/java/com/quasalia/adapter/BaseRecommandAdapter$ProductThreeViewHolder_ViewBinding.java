/*
 * Binds the eight views of a ProductThreeViewHolder and nulls them on unbind. The holder's
 * constructor squares ivMainPbImg right after binding, so that lookup must succeed before the
 * sizing code runs.
 */
package com.quasalia.adapter;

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

public class BaseRecommandAdapter$ProductThreeViewHolder_ViewBinding implements Unbinder {
    /**
     * Shared by all instances; unbind checks it before clearing.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Live from construction until unbind.
     */
    private BaseRecommandAdapter.ProductThreeViewHolder target;

    @UiThread
    public BaseRecommandAdapter$ProductThreeViewHolder_ViewBinding(BaseRecommandAdapter.ProductThreeViewHolder target, View source) {
        this.target = target;
        // linPbView is filled from the id linItem, and the view there must be a RelativeLayout.
        target.linPbView = Utils.findRequiredViewAsType(source, R.id.linItem, "field 'linPbView'", RelativeLayout.class);
        target.ivMainPbImg = Utils.findRequiredViewAsType(source, R.id.ivMainPbImg, "field 'ivMainPbImg'", ImageView.class);
        target.ivSoldOut = Utils.findRequiredViewAsType(source, R.id.ivSoldOut, "field 'ivSoldOut'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
        target.ivTag = Utils.findRequiredViewAsType(source, R.id.ivTag, "field 'ivTag'", ImageView.class);
        target.tvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'tvSales'", TextView.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
        // tvGoMallBtn is a TextView lookup, so a Button would also pass, since Button extends
        // TextView.
        target.tvGoMallBtn = Utils.findRequiredViewAsType(source, R.id.tvGoMallBtn, "field 'tvGoMallBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A replacement installed through patchRedirect ends the call here when it reports itself
        // supported.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseRecommandAdapter.ProductThreeViewHolder target = this.target;
        // Reached only on a repeated unbind, since the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is dropped first, which makes this binding single-use; the eight fields below
        // then lose their view references.
        this.target = null;
        target.linPbView = null;
        target.ivMainPbImg = null;
        target.ivSoldOut = null;
        target.tvProductName = null;
        target.ivTag = null;
        target.tvSales = null;
        target.tvProductPrice = null;
        target.tvGoMallBtn = null;
    }
}
