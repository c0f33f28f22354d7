/*
 * Event saying whether a web view refresh is needed; the flag is fixed by the constructor and
 * exposed through isNeedRefresh and toString.
 */
package com.oblatia.app.common.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RefreshWebviewMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean mNeedRefresh;


    public RefreshWebviewMessage(boolean isRefresh) {
        // The false default is overwritten by the argument on the next line, so only isRefresh
        // decides the flag.
        this.mNeedRefresh = false;
        this.mNeedRefresh = isRefresh;

    }

    public boolean isNeedRefresh() {
        return mNeedRefresh;
    }


    @Override
    public String toString() {
        // A Robust redirect may supply the string; otherwise it is a fixed label followed by the
        // flag value in braces.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6397, new Class[0], String.class);
        return result.isSupported ? (String) result.result : "FantasyRefreshWebviewMessage{" +
                "mNeedRefresh=" + mNeedRefresh +
                '}';
    }
}
