/*
 * Binds the three views of a similar-product item holder into its fields by id, and clears them
 * again on unbind. The constructor fills the fields from the given source view. unbind nulls them
 * and the stored target, so a second unbind call throws.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeProductsDetailSimilarAdapter$ProductsSimilarItemViewHolder_ViewBinding implements Unbinder {
    private NativeProductsDetailSimilarAdapter.ProductsSimilarItemViewHolder target;
    public static ChangeQuickRedirect changeQuickRedirect;

    @UiThread
    public NativeProductsDetailSimilarAdapter$ProductsSimilarItemViewHolder_ViewBinding(NativeProductsDetailSimilarAdapter.ProductsSimilarItemViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type.
        target.ivSimilar = Utils.findRequiredViewAsType(source, R.id.iv_similar, "field 'ivSimilar'", ImageView.class);
        target.tvSimilarTitle = Utils.findRequiredViewAsType(source, R.id.tv_similar_title, "field 'tvSimilarTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 525, new Class[0], Void.TYPE).isSupported) {
            NativeProductsDetailSimilarAdapter.ProductsSimilarItemViewHolder target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Clearing target first is what the null check above uses to detect an already
            // released binding.
            this.target = null;
            target.ivSimilar = null;
            target.tvSimilarTitle = null;
            target.tvPrice = null;
        }
    }
}
