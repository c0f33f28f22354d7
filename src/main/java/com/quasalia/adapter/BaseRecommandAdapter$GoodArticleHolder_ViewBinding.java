/*
 * Looks up the image view and three text views that a GoodArticleHolder uses, writes them into the
 * holder's fields, and nulls them on unbind. Unbind nulls its own target reference first, so a
 * repeated call throws instead of running again.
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

public class BaseRecommandAdapter$GoodArticleHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private BaseRecommandAdapter.GoodArticleHolder target;

    @UiThread
    public BaseRecommandAdapter$GoodArticleHolder_ViewBinding(BaseRecommandAdapter.GoodArticleHolder target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the quoted field when the id is absent from the
        // inflated layout or the view found is not of the requested class.
        target.ivMainPbImg = Utils.findRequiredViewAsType(source, R.id.ivMainPbImg, "field 'ivMainPbImg'", ImageView.class);
        target.tvPbName = Utils.findRequiredViewAsType(source, R.id.tvPbName, "field 'tvPbName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A replacement installed through patchRedirect takes over the whole method, and the
        // method returns here.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseRecommandAdapter.GoodArticleHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivMainPbImg = null;
        target.tvPbName = null;
        target.tvDesc = null;
        target.tvSort = null;
    }
}
