/*
 * Looks up the eighteen views of a ProductSingleBViewHolder under their snake_case ids, writes
 * them into the holder's differently named fields, and nulls all of them on unbind. One of them is
 * the app's own CustomProgressBar, so the layout must use that view class for pb_progressbar.
 * Every lookup is required, so a missing id throws while the holder is being created.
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
import com.quasalia.view.CustomProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseRecommandAdapter$ProductSingleBViewHolder_ViewBinding implements Unbinder {
    /**
     * Static hook shared by all instances and checked at the start of unbind.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Live from construction until unbind, and null afterwards.
     */
    private BaseRecommandAdapter.ProductSingleBViewHolder target;

    @UiThread
    public BaseRecommandAdapter$ProductSingleBViewHolder_ViewBinding(BaseRecommandAdapter.ProductSingleBViewHolder target, View source) {
        // Stored before any lookup; if one lookup fails, the fields already filled stay set on the
        // holder.
        this.target = target;
        target.mLListMain = Utils.findRequiredViewAsType(source, R.id.ll_list_main, "field 'mLListMain'", LinearLayout.class);
        // mImgStatus reads iv_zctj_main_status, the same id that ProductDoubleBViewHolder reads
        // into mSaleOutImg.
        target.mImgStatus = Utils.findRequiredViewAsType(source, R.id.iv_zctj_main_status, "field 'mImgStatus'", ImageView.class);
        target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
        target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_productName, "field 'mTvProductName'", TextView.class);
        target.mTvNeworLastPrice = Utils.findRequiredViewAsType(source, R.id.tv_neworlast_price, "field 'mTvNeworLastPrice'", TextView.class);
        target.mImgInclude = Utils.findRequiredViewAsType(source, R.id.img_cgflist_include, "field 'mImgInclude'", ImageView.class);
        target.mTvNeworOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_neworold_price, "field 'mTvNeworOldPrice'", TextView.class);
        target.mTvReturnPrice = Utils.findRequiredViewAsType(source, R.id.tv_return_price, "field 'mTvReturnPrice'", TextView.class);
        target.mImgZctj = Utils.findRequiredViewAsType(source, R.id.img_zctj_main, "field 'mImgZctj'", ImageView.class);
        // The lookup is typed as CustomProgressBar, so a plain ProgressBar under this id would
        // fail it.
        target.mPbProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mPbProgressBar'", CustomProgressBar.class);
        target.mTvGrabTips = Utils.findRequiredViewAsType(source, R.id.tv_grab_tips, "field 'mTvGrabTips'", TextView.class);
        target.mLinPblistBtn = Utils.findRequiredViewAsType(source, R.id.lin_pblist_btn, "field 'mLinPblistBtn'", LinearLayout.class);
        target.mTvPblistBtn = Utils.findRequiredViewAsType(source, R.id.tv_pblist_btn, "field 'mTvPblistBtn'", TextView.class);
        target.mTvSnopCount = Utils.findRequiredViewAsType(source, R.id.tv_snop_count, "field 'mTvSnopCount'", TextView.class);
        // mTvTodayProject reads main_tv_new_project; a failure message shows the quoted field
        // name, not the id.
        target.mTvTodayProject = Utils.findRequiredViewAsType(source, R.id.main_tv_new_project, "field 'mTvTodayProject'", TextView.class);
        // The id mItemLine keeps the field's own spelling, unlike the other ids in this file.
        target.mItemLine = Utils.findRequiredViewAsType(source, R.id.mItemLine, "field 'mItemLine'", ImageView.class);
        target.mTvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'mTvBrief'", TextView.class);
        target.mImgFireIcon = Utils.findRequiredViewAsType(source, R.id.img_fire_icon, "field 'mImgFireIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Returns early when a replacement supplied through patchRedirect has handled the call.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseRecommandAdapter.ProductSingleBViewHolder target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes the binding single-use; the assignments below drop every
        // view reference the holder got from the constructor.
        this.target = null;
        target.mLListMain = null;
        target.mImgStatus = null;
        target.mTvBrand = null;
        target.mTvProductName = null;
        target.mTvNeworLastPrice = null;
        target.mImgInclude = null;
        target.mTvNeworOldPrice = null;
        target.mTvReturnPrice = null;
        target.mImgZctj = null;
        target.mPbProgressBar = null;
        target.mTvGrabTips = null;
        target.mLinPblistBtn = null;
        target.mTvPblistBtn = null;
        target.mTvSnopCount = null;
        target.mTvTodayProject = null;
        target.mItemLine = null;
        target.mTvBrief = null;
        target.mImgFireIcon = null;
    }
}
