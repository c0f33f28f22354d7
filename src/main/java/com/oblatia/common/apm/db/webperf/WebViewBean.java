/*
 * Room entity holding one page-load measurement, filled by ApmJs and persisted through WebViewDao;
 * getData flattens it into an ordered array and toString gives a short readable summary.
 */
package com.oblatia.common.apm.db.webperf;

import android.arch.persistence.room.Entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@Entity
@Proguard
public class WebViewBean extends MetricsBaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String url = "";
    public long startTime = 0;
    public long endTime = 0;
    public long totalMills = 0;
    public long firstPkg = 0;
    public long dns = 0;
    public long tcp = 0;
    public long ssl = 0;
    public int httpCode = 0;
    public int errorCode = 0;
    public String contentType = "";
    public long blankTime = 0;
    public int netType = 0;
    /**
     * Raw JSON array text of per-script timings; getData parses it back into a JSONArray.
     */
    public String resource = "";

    /**
     * The order is url, startTime, totalMills, firstPkg, dns, tcp, ssl, blankTime, netType, then
     * the parsed resource array; endTime, httpCode, errorCode and contentType are left out. When
     * resource is not a valid JSON array, the parse error is printed and the array ends after
     * netType, with 9 entries instead of 10.
     */
    @Override
    public Object[] getData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7243, new Class[0], Object[].class);
        if (proxyResult.isSupported) {
            return (Object[]) proxyResult.result;
        }
        List<Object> datas = new ArrayList<>();
        clearData();
        datas.add(url);
        datas.add(startTime);
        datas.add(totalMills);
        datas.add(firstPkg);
        datas.add(dns);
        datas.add(tcp);
        datas.add(ssl);
        datas.add(blankTime);
        datas.add(netType);
        try {
            datas.add(new JSONArray(resource));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Object[] objs = new Object[datas.size()];
        datas.toArray(objs);
        return objs;
    }

    @Override
    public void clearData() {
    }

    /**
     * Prints totalMills, blankTime, dns, tcp, ssl and url, with the times labelled in
     * milliseconds.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7244, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return String.format("网页请求时间：%sms, 白屏时间：%sms," + "DNS: %s, TCP: %s; SSL: %s, url: %s;",
            totalMills, blankTime, dns, tcp, ssl, url);
    }
}
