/*
 * Fills the nineteen view fields of a ProductDoubleAViewHolder from its item layout and empties
 * them again on unbind. Every lookup is required, so the layout must carry each id with a view of
 * the expected class; a failure part-way leaves the earlier fields already set. The holder's own
 * constructor resizes rlMainPbImg and ivMainPbImg right after binding, which depends on both being
 * filled here first.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseRecommandAdapter$ProductDoubleAViewHolder_ViewBinding implements Unbinder {
    /**
     * Shared by all instances; unbind consults it through PatchProxy before doing its own work.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set in the constructor and cleared only by unbind, so it also serves as the flag that the
     * binding is still live.
     */
    private BaseRecommandAdapter.ProductDoubleAViewHolder target;

    @UiThread
    public BaseRecommandAdapter$ProductDoubleAViewHolder_ViewBinding(BaseRecommandAdapter.ProductDoubleAViewHolder target, View source) {
        this.target = target;
        target.linPbView = Utils.findRequiredViewAsType(source, R.id.linPbView, "field 'linPbView'", LinearLayout.class);
        target.rlMainPbImg = Utils.findRequiredViewAsType(source, R.id.rlMainPbImg, "field 'rlMainPbImg'", RelativeLayout.class);
        target.ivMainPbImg = Utils.findRequiredViewAsType(source, R.id.ivMainPbImg, "field 'ivMainPbImg'", ImageView.class);
        target.ivMainPbStatus = Utils.findRequiredViewAsType(source, R.id.ivMainPbStatus, "field 'ivMainPbStatus'", ImageView.class);
        // The field tvTodayTag is filled from the id tvNewPbTag; the quoted text names the field,
        // so an error for a missing view mentions tvTodayTag, not the id.
        target.tvTodayTag = Utils.findRequiredViewAsType(source, R.id.tvNewPbTag, "field 'tvTodayTag'", TextView.class);
        target.tvPbDesc = Utils.findRequiredViewAsType(source, R.id.tvPbDesc, "field 'tvPbDesc'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
        target.linDiscountInfo = Utils.findRequiredViewAsType(source, R.id.linDiscountInfo, "field 'linDiscountInfo'", LinearLayout.class);
        target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tvCoupons, "field 'tvCoupons'", TextView.class);
        target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tvReturn, "field 'tvReturn'", TextView.class);
        target.rlHeat = Utils.findRequiredViewAsType(source, R.id.rlHeat, "field 'rlHeat'", RelativeLayout.class);
        // The lookup is typed as ProgressBar, so the layout's heatProgress view must be a
        // ProgressBar or a subclass of it.
        target.heatProgress = Utils.findRequiredViewAsType(source, R.id.heatProgress, "field 'heatProgress'", ProgressBar.class);
        target.tvHeatNum = Utils.findRequiredViewAsType(source, R.id.tvHeatNum, "field 'tvHeatNum'", TextView.class);
        target.tvDiscountType = Utils.findRequiredViewAsType(source, R.id.tvDiscountType, "field 'tvDiscountType'", TextView.class);
        target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tvNewPrice, "field 'tvNewPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
        target.tvPbSource = Utils.findRequiredViewAsType(source, R.id.tvPbSource, "field 'tvPbSource'", TextView.class);
        target.tvMoneySymbol = Utils.findRequiredViewAsType(source, R.id.tvMoneySymbol, "field 'tvMoneySymbol'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // If the redirect supplies a replacement, it has already run and the fields are left as
        // they are.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseRecommandAdapter.ProductDoubleAViewHolder target = this.target;
        // A second unbind lands here, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping target first makes this binding single-use; the holder's nineteen fields are
        // then nulled so the views are no longer held through it while the holder object lives on.
        this.target = null;
        target.linPbView = null;
        target.rlMainPbImg = null;
        target.ivMainPbImg = null;
        target.ivMainPbStatus = null;
        target.tvTodayTag = null;
        target.tvPbDesc = null;
        target.tvTag = null;
        target.tvProductName = null;
        target.linDiscountInfo = null;
        target.tvCoupons = null;
        target.tvReturn = null;
        target.rlHeat = null;
        target.heatProgress = null;
        target.tvHeatNum = null;
        target.tvDiscountType = null;
        target.tvNewPrice = null;
        target.tvOldPrice = null;
        target.tvPbSource = null;
        target.tvMoneySymbol = null;
    }
}
