/*
 * Binds the six image and text views of an EvaluationListHolder from its item layout and clears
 * them again on unbind. The constructor must run before the holder touches any of these fields.
 * After unbind every one of them is null, so the holder must not be bound to data again.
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

public class BaseRecommandAdapter$EvaluationListHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private BaseRecommandAdapter.EvaluationListHolder target;

    @UiThread
    public BaseRecommandAdapter$EvaluationListHolder_ViewBinding(BaseRecommandAdapter.EvaluationListHolder target, View source) {
        // The target is stored before any lookup; if a required id is missing, the lookup throws
        // and the fields set so far stay on the holder.
        this.target = target;
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", ImageView.class);
        target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tvUserNick, "field 'tvUserNick'", TextView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
        target.tvSupport = Utils.findRequiredViewAsType(source, R.id.tvSupport, "field 'tvSupport'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseRecommandAdapter.EvaluationListHolder target = this.target;
        // A second unbind finds target already null and fails here instead of nulling the fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivImg = null;
        target.tvDesc = null;
        target.ivUserIcon = null;
        target.tvUserNick = null;
        target.ivLike = null;
        target.tvSupport = null;
    }
}
