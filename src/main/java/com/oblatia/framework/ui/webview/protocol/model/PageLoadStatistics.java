/*
 * Serializable record of a page's load position, ordinal, plan id and extra parameter, with public
 * fields; getExtraParam, unless a Robust patch answers first, turns a null or empty extraparam
 * into "" so callers get a non-null string.
 */
package com.oblatia.framework.ui.webview.protocol.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PageLoadStatistics implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String extraparam;
    public int position;
    public int ordinal;
    public String planid;

    public String getExtraParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16812, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(extraparam) ? "" : extraparam;
    }
}
