/*
 * Wraps another okhttp3 Dns and times each lookup with System.nanoTime, storing the result of
 * TimeUtils.convertNanos in dnsTime for getDns to report. Both methods try PatchProxy.proxy first.
 */
package com.oblatia.common.apm.okhttp.internal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.device.ApmLog;
import com.oblatia.common.apm.device.TimeUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class XDns implements Dns {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Dns impl;

    /**
     * Overwritten by each successful lookup, so getDns reports the most recent one to finish; a
     * failed lookup leaves the earlier value.
     */
    private long dnsTime;


    public XDns(Dns impl) {
        this.impl = impl;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hostname}, this, changeQuickRedirect, false, 7317, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        try {
            long start = System.nanoTime();
            List<InetAddress> addresses = this.impl.lookup(hostname);
            dnsTime = TimeUtils.convertNanos(System.nanoTime() - start);
            return addresses;
        } catch (Exception exc) {
            throw exc;
        }
    }

    public long getDns() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7318, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        } else if (dnsTime >= 0) {
            return dnsTime;
        } else {
            ApmLog.e("dns<0 ? +" + dnsTime);
            return 0;
        }
    }
}
