/*
 * Base fragment for lifecycle analytics. On resume it marks itself ready to fetch data and reports
 * the host activity and its own simple class name to AnalyticsUtil and UmsAgent.c. On pause it
 * reports through AnalyticsUtil and UmsAgent.d. Each overridden method first asks PatchProxy
 * whether a redirect in changeQuickRedirect handles the call, and returns at once if it does.
 * Subclasses supply fetchObjectData and the click handling that View.OnClickListener requires.
 */
package com.quasalia.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quasalia.utils.AnalyticsUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.wbtech.ums.UmsAgent;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; while it is null the proxy
     * result is not supported and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false and becomes true at the first onResume; being private and set nowhere else
     * here, it stays true through later pauses.
     */
    private boolean isReadyToFetchObjectData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 816, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 817, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 818, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    public abstract void fetchObjectData();

    public boolean isReadyToFetchObjectData() {
        return isReadyToFetchObjectData;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        isReadyToFetchObjectData = true;
        // getActivity() returns null when the fragment is detached; the analytics calls are then
        // skipped, but the ready flag above is still set.
        if (getActivity() != null) {
            AnalyticsUtil.onActivityResumeStat(getActivity());
            UmsAgent.c(getActivity(), getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Same guard as onResume: no pause report is sent when no activity is attached.
        if (getActivity() != null) {
            AnalyticsUtil.onActivityPauseStat(getActivity());
            UmsAgent.d(getActivity());
        }
    }
}
