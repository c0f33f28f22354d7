/*
 * Adapts ShareMenuHelper to WebShareBridge.BottomMenuListener. Each onMenuTypeSet call is
 * forwarded, together with the stored helper and its own listener, to the helper's private
 * dispatchMenuType through invokeDispatchMenuType. Instances come only from the static factories,
 * since the constructor is private.
 */
package com.quasalia.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dalvatia.WebShareBridge;

public final class ShareMenuAdapter implements WebShareBridge.BottomMenuListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are fixed at construction. The listener may be null, in which case
     * dispatchMenuType skips its callbacks. The helper must be non-null because
     * invokeDispatchMenuType calls through it.
     */
    private final ShareMenuHelper shareHelper;
    private final ShareMenuHelper.BottomMenuListener menuListener;

    private ShareMenuAdapter(ShareMenuHelper shareHelper, ShareMenuHelper.BottomMenuListener listener) {
        this.shareHelper = shareHelper;
        this.menuListener = listener;
    }

    /**
     * ShareMenuHelper.createBottomMenuBridge calls this with the helper itself as shareHelper.
     */
    public static WebShareBridge.BottomMenuListener create(ShareMenuHelper shareHelper, ShareMenuHelper.BottomMenuListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareHelper, listener}, null, changeQuickRedirect, true, 5038, new Class[]{ShareMenuHelper.class, ShareMenuHelper.BottomMenuListener.class}, WebShareBridge.BottomMenuListener.class);
        if (result.isSupported) {
            return (WebShareBridge.BottomMenuListener) result.result;
        }
        return new ShareMenuAdapter(shareHelper, listener);
    }

    private static WebShareBridge.BottomMenuListener createInstance(ShareMenuHelper shareHelper, ShareMenuHelper.BottomMenuListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareHelper, listener}, null, changeQuickRedirect, true, 5036, new Class[]{ShareMenuHelper.class, ShareMenuHelper.BottomMenuListener.class}, WebShareBridge.BottomMenuListener.class);
        if (result.isSupported) {
            return (WebShareBridge.BottomMenuListener) result.result;
        }
        return new ShareMenuAdapter(shareHelper, listener);
    }

    @Override
    public void onMenuTypeSet(int menuType) {
        // The actual dialog work is posted to the helper's handler, so it runs on that handler's
        // thread rather than the caller's.
        if (!PatchProxy.proxy(new Object[]{new Integer(menuType)}, this, changeQuickRedirect, false, 5037, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            ShareMenuHelper.invokeDispatchMenuType(this.shareHelper, this.menuListener, menuType);
        }
    }
}
