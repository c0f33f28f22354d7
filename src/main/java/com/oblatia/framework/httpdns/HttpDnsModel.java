/*
 * One cached HTTP DNS entry: a domain, its IP string and the protocol it may be used with. It is
 * Serializable so SerializableStore can persist lists of it, and the JSON constructor reads the
 * fields ip, domain and proto, where org.json's optString gives an empty string for a missing key.
 */
package com.oblatia.framework.httpdns;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

public class HttpDnsModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mProto;
    public String mIp;
    public String mDomain;

    public String getProto() {
        return mProto;
    }

    public void setProto(String proto) {
        this.mProto = proto;
    }

    public String getIp() {
        return mIp;
    }

    public void setIp(String ip) {
        this.mIp = ip;
    }

    public String getDomain() {
        return mDomain;
    }

    public void setDomain(String domain) {
        this.mDomain = domain;
    }

    public HttpDnsModel() {

    }

    public HttpDnsModel(JSONObject jsonObject) {
        setIp(jsonObject.optString("ip"));
        setDomain(jsonObject.optString("domain"));
        setProto(jsonObject.optString("proto"));
    }
}
