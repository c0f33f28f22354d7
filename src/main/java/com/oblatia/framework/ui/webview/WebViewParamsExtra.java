/*
 * Serializable holder for one extra string, the dilution URI carried beside web view params, plus
 * a check on that string.
 */
package com.oblatia.framework.ui.webview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class WebViewParamsExtra implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前跳转的dilutionUri
     */
    private String mDilutionUri;

    /**
     * 获取当前跳转的dilutionUri
     */
    public String getDilutionUri() {
        return mDilutionUri;
    }

    /**
     * 设置当前跳转的dilutionUri
     */
    public void setDilutionUri(String dilutionUri) {
        mDilutionUri = dilutionUri;
    }


    /**
     * True only when mDilutionUri is not null and contains web/pure anywhere: a/web/pure/b gives
     * true, while null or a/web gives false. PatchProxy may answer first.
     */
    public boolean isWebPure()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16672, new Class[0], Boolean.TYPE);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }
        if (mDilutionUri != null && mDilutionUri.contains("web/pure"))
        {
            return true;
        }
        return false;
    }
}
