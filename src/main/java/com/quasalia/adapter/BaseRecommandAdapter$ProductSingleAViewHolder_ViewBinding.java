/*
 * Fills the eighteen view fields of a ProductSingleAViewHolder from its inflated layout and nulls
 * them all on unbind. Each lookup is required and typed, so the layout must contain every id with
 * a view of the listed class; a mismatch throws when the holder is created, not when it is bound.
 * Unbind can run once, because the nulled target makes any later call fail.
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

public class BaseRecommandAdapter$ProductSingleAViewHolder_ViewBinding implements Unbinder {
    /**
     * Static and shared by all instances; only unbind consults it.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Non-null from construction until unbind.
     */
    private BaseRecommandAdapter.ProductSingleAViewHolder target;

    @UiThread
    public BaseRecommandAdapter$ProductSingleAViewHolder_ViewBinding(BaseRecommandAdapter.ProductSingleAViewHolder target, View source) {
        // The holder is stored first so unbind can clear it later; the lookups then run in field
        // order and stop at the first missing view.
        this.target = target;
        target.rlListMain = Utils.findRequiredViewAsType(source, R.id.rlListMain, "field 'rlListMain'", RelativeLayout.class);
        target.ivMainPbStatus = Utils.findRequiredViewAsType(source, R.id.ivMainPbStatus, "field 'ivMainPbStatus'", ImageView.class);
        target.ivMainPbImg = Utils.findRequiredViewAsType(source, R.id.ivMainPbImg, "field 'ivMainPbImg'", ImageView.class);
        // tvTodayTag is filled from the id tvNewPbTag, so the field name and the id name differ
        // here.
        target.tvTodayTag = Utils.findRequiredViewAsType(source, R.id.tvNewPbTag, "field 'tvTodayTag'", TextView.class);
        target.tvPbName = Utils.findRequiredViewAsType(source, R.id.tvPbName, "field 'tvPbName'", TextView.class);
        target.tvPbDesc = Utils.findRequiredViewAsType(source, R.id.tvPbDesc, "field 'tvPbDesc'", TextView.class);
        target.linDiscountInfo = Utils.findRequiredViewAsType(source, R.id.linDiscountInfo, "field 'linDiscountInfo'", LinearLayout.class);
        target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tvCoupons, "field 'tvCoupons'", TextView.class);
        target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tvReturn, "field 'tvReturn'", TextView.class);
        target.rlHeat = Utils.findRequiredViewAsType(source, R.id.rlHeat, "field 'rlHeat'", RelativeLayout.class);
        // The view must be a ProgressBar or a subclass in the layout, or the typed lookup fails.
        target.heatProgress = Utils.findRequiredViewAsType(source, R.id.heatProgress, "field 'heatProgress'", ProgressBar.class);
        target.tvHeatNum = Utils.findRequiredViewAsType(source, R.id.tvHeatNum, "field 'tvHeatNum'", TextView.class);
        target.tvDiscountType = Utils.findRequiredViewAsType(source, R.id.tvDiscountType, "field 'tvDiscountType'", TextView.class);
        target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tvNewPrice, "field 'tvNewPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
        // linPbBuy and tvPbBuy are a LinearLayout and a TextView under separate ids, and both are
        // required.
        target.linPbBuy = Utils.findRequiredViewAsType(source, R.id.linPbBuy, "field 'linPbBuy'", LinearLayout.class);
        target.tvPbBuy = Utils.findRequiredViewAsType(source, R.id.tvPbBuy, "field 'tvPbBuy'", TextView.class);
        target.tvMoneySymbol = Utils.findRequiredViewAsType(source, R.id.tvMoneySymbol, "field 'tvMoneySymbol'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A replacement supplied through patchRedirect takes over the whole method when it reports
        // itself supported.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseRecommandAdapter.ProductSingleAViewHolder target = this.target;
        // Guards against a repeated unbind, since the first call leaves target null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes the binding single-use; the eighteen assignments below
        // release the holder's view references.
        this.target = null;
        target.rlListMain = null;
        target.ivMainPbStatus = null;
        target.ivMainPbImg = null;
        target.tvTodayTag = null;
        target.tvPbName = null;
        target.tvPbDesc = null;
        target.linDiscountInfo = null;
        target.tvCoupons = null;
        target.tvReturn = null;
        target.rlHeat = null;
        target.heatProgress = null;
        target.tvHeatNum = null;
        target.tvDiscountType = null;
        target.tvNewPrice = null;
        target.tvOldPrice = null;
        target.linPbBuy = null;
        target.tvPbBuy = null;
        target.tvMoneySymbol = null;
    }
}
