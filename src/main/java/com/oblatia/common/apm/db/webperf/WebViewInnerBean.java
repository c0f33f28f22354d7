/*
 * Plain holder for a single request's timing and size, whose toString gives a comma-joined line.
 */
package com.oblatia.common.apm.db.webperf;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class WebViewInnerBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url = "";
    public long startTime = 0;
    public long endTime = 0;
    public long totalMills = 0;
    public long firstPkg = 0;
    public long dns = 0;
    public long tcp = 0;
    public long ssl = 0;
    public String contentType = "";
    /**
     * Byte count of the body; without an initializer it starts at 0.
     */
    public long bodySize;

    /**
     * Joins url, startTime, totalMills, firstPkg, dns, tcp, ssl, contentType and bodySize in that
     * order, leaving out endTime. For example, url a, startTime 5 and every other number 0 with an
     * empty contentType gives a,5,0,0,0,0,0,,0. A null contentType becomes the text null.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7254, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        List<String> data = new ArrayList<>();
        data.add(url);
        data.add(startTime + "");
        data.add(totalMills + "");
        data.add(firstPkg + "");
        data.add(dns + "");
        data.add(tcp + "");
        data.add(ssl + "");
        data.add(contentType + "");
        data.add(bodySize + "");
        String[] strings = new String[data.size()];
        data.toArray(strings);
        return TextUtils.join(",", strings);
    }
}
