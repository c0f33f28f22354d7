/*
 * Fills the nine view fields of a ProductSingleDViewHolder from its layout and nulls them on
 * unbind. Every lookup is typed and required, so a missing id or a view of another class throws
 * while the holder is created. Unbind fails if it is called a second time.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseRecommandAdapter$ProductSingleDViewHolder_ViewBinding implements Unbinder {
    /**
     * Static, shared by all instances, and consulted only by unbind.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Non-null from construction until unbind.
     */
    private BaseRecommandAdapter.ProductSingleDViewHolder target;

    @UiThread
    public BaseRecommandAdapter$ProductSingleDViewHolder_ViewBinding(BaseRecommandAdapter.ProductSingleDViewHolder target, View source) {
        // Stored before the lookups; a failing lookup leaves the fields before it already filled.
        this.target = target;
        target.ivMainPbImg = Utils.findRequiredViewAsType(source, R.id.ivMainPbImg, "field 'ivMainPbImg'", ImageView.class);
        target.tvPbName = Utils.findRequiredViewAsType(source, R.id.tvPbName, "field 'tvPbName'", TextView.class);
        // The view under linLableInfo must be a LinearLayout in the layout, not just any
        // container.
        target.linLableInfo = Utils.findRequiredViewAsType(source, R.id.linLableInfo, "field 'linLableInfo'", LinearLayout.class);
        target.tvPbStatusTag = Utils.findRequiredViewAsType(source, R.id.tvPbStatusTag, "field 'tvPbStatusTag'", TextView.class);
        target.tvDiscountTag = Utils.findRequiredViewAsType(source, R.id.tvDiscountTag, "field 'tvDiscountTag'", TextView.class);
        target.tvDiscountType = Utils.findRequiredViewAsType(source, R.id.tvDiscountType, "field 'tvDiscountType'", TextView.class);
        target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tvNewPrice, "field 'tvNewPrice'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.tvOnLineTime = Utils.findRequiredViewAsType(source, R.id.tvOnLineTime, "field 'tvOnLineTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Returns early when a replacement supplied through patchRedirect has taken over the call.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseRecommandAdapter.ProductSingleDViewHolder target = this.target;
        // The first unbind leaves target null, so any later call stops here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, which makes the binding single-use.
        this.target = null;
        target.ivMainPbImg = null;
        target.tvPbName = null;
        target.linLableInfo = null;
        target.tvPbStatusTag = null;
        target.tvDiscountTag = null;
        target.tvDiscountType = null;
        target.tvNewPrice = null;
        target.tvShopName = null;
        target.tvOnLineTime = null;
    }
}
