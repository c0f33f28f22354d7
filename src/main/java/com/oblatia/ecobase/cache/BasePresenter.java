/*
 * Base for presenters: it keeps the view the presenter drives and a Context, which the
 * one-argument constructor takes from ApplicationHolder, and it can warn the user with a toast
 * when no network is available.
 */
package com.oblatia.ecobase.cache;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.NetworkUtil;

public abstract class BasePresenter<V extends ViewMarker> {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;


    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;

    private V view;

    public V getView() {
        return view;
    }

    public BasePresenter(V view) {
        context = ApplicationHolder.getContext();
        this.view = view;
    }

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    public Context getContext() {
        return context;
    }

    public void checkNetwork() {
        // If a patch is registered on patchRedirect, PatchProxy runs it in place of this body.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This only informs the user. Callers are not told the result and carry on either way.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.not_network));
        }
    }
}
