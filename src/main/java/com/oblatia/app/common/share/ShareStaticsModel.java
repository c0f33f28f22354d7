/*
 * Carries the reply of fetchStatics: the link to share and the ptk, which ShareStaticsController
 * copies into the share info. The fields are public and also reachable through the getters and
 * setters.
 */
package com.oblatia.app.common.share;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ShareStaticsModel implements Serializable{

    public static ChangeQuickRedirect changeQuickRedirect;

    public String url;
    public String ptk;

    public String getPtk() {
        return ptk;
    }

    public void setPtk(String ptk) {
        this.ptk = ptk;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
