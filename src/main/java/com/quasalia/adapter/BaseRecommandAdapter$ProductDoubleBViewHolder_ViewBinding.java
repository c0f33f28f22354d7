/*
 * Binds the fourteen views of a ProductDoubleBViewHolder and nulls them again on unbind. Most ids
 * are snake_case and differ from the field names, so the quoted field name in each call is what an
 * error for a missing view reports. The holder constructor resizes mMainPbImg and rlMainPbImg
 * immediately after binding, so both lookups must succeed first.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseRecommandAdapter$ProductDoubleBViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private BaseRecommandAdapter.ProductDoubleBViewHolder target;

    @UiThread
    public BaseRecommandAdapter$ProductDoubleBViewHolder_ViewBinding(BaseRecommandAdapter.ProductDoubleBViewHolder target, View source) {
        this.target = target;
        target.linPbView = Utils.findRequiredViewAsType(source, R.id.linPbView, "field 'linPbView'", LinearLayout.class);
        // mMainPbImg reads img_zctj_main and mSaleOutImg reads iv_zctj_main_status; when a field
        // is renamed, its quoted name here must change too, or errors will point at the old name.
        target.mMainPbImg = Utils.findRequiredViewAsType(source, R.id.img_zctj_main, "field 'mMainPbImg'", ImageView.class);
        target.mSaleOutImg = Utils.findRequiredViewAsType(source, R.id.iv_zctj_main_status, "field 'mSaleOutImg'", ImageView.class);
        target.mTodayTag = Utils.findRequiredViewAsType(source, R.id.main_tv_new_project, "field 'mTodayTag'", TextView.class);
        target.mPbName = Utils.findRequiredViewAsType(source, R.id.tv_productName, "field 'mPbName'", TextView.class);
        target.mLastPrice = Utils.findRequiredViewAsType(source, R.id.tv_neworlast_price, "field 'mLastPrice'", TextView.class);
        target.mInclude = Utils.findRequiredViewAsType(source, R.id.img_cgflist_include, "field 'mInclude'", ImageView.class);
        target.mOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_neworold_price, "field 'mOldPrice'", TextView.class);
        // mOldPrice and mOldPrice2 come from two different ids, tv_neworold_price and
        // tv_old_price, so the layout needs both.
        target.mOldPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'mOldPrice2'", TextView.class);
        target.mReturnPrice = Utils.findRequiredViewAsType(source, R.id.tv_return_price, "field 'mReturnPrice'", TextView.class);
        target.mSource = Utils.findRequiredViewAsType(source, R.id.tv_product_source, "field 'mSource'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
        target.tvPbDesc = Utils.findRequiredViewAsType(source, R.id.tvPbDesc, "field 'tvPbDesc'", TextView.class);
        // rlMainPbImg is bound last but is still set before the holder constructor touches it,
        // because that sizing code runs only after the whole binding finishes.
        target.rlMainPbImg = Utils.findRequiredViewAsType(source, R.id.rlMainPbImg, "field 'rlMainPbImg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A replacement installed through patchRedirect has already done the work when this
        // returns true.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseRecommandAdapter.ProductDoubleBViewHolder target = this.target;
        // Reached only when unbind is called twice on the same binding, since the first call
        // leaves target null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.linPbView = null;
        target.mMainPbImg = null;
        target.mSaleOutImg = null;
        target.mTodayTag = null;
        target.mPbName = null;
        target.mLastPrice = null;
        target.mInclude = null;
        target.mOldPrice = null;
        target.mOldPrice2 = null;
        target.mReturnPrice = null;
        target.mSource = null;
        target.tvTag = null;
        target.tvPbDesc = null;
        target.rlMainPbImg = null;
    }
}
