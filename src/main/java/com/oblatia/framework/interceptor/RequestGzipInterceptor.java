/*
 * Does for HttpConstants request infos what the mountain variant does for HttpRequest. When the
 * URL contains a registered fragment, it puts "Content-Encoding: gzip" into the request's header
 * map, then hands the request to the base class's intercept and returns that result. Fragments
 * come from addUrlPattern or addUrlPatterns and match as plain substrings.
 */
package com.oblatia.framework.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.http.interceptor.HttpConstants;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 此类继承{@link HttpConstants}，只有特定的请求采取gzip压缩，
 * 实现{@link HttpConstants#intercept(HttpConstants.RequestInfo)} 手动增加 gzip 请求头。
 */
public class RequestGzipInterceptor extends HttpConstants {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "RequestGzipInterceptor";
    /**
     * Registered URL fragments in insertion order; duplicates allowed, never removed.
     */
    private List<String> patterns;

    public RequestGzipInterceptor() {
        this.patterns = new ArrayList<>();
    }

    /**
     * 请求发起前手动增加 gzip 请求头
     */
    @Override
    public RequestInfo intercept(RequestInfo requestInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestInfo}, this, changeQuickRedirect, false, 12920, new Class[]{RequestInfo.class}, RequestInfo.class);
        if (result.isSupported) {
            return (RequestInfo) result.result;
        } else {
            // A null requestInfo skips the header step but is still passed to super.intercept.
            if (requestInfo != null) {
                String url = requestInfo.url;
                if (StringUtils2.isNotEmpty(url) && matchesPattern(url)) {
                    // With a null header map the header is silently skipped; no map is created
                    // here.
                    if (requestInfo.headers != null) {
                        requestInfo.headers.put("Content-Encoding", "gzip");
                    }
                }
            }
            // The header edit lands on the same object before delegation, and the base class's
            // return value is the result.
            return super.intercept(requestInfo);
        }
    }

    /**
     * 判断url是否需要gzip压缩
     */
    private boolean matchesPattern(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12921, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            if (patterns != null) {
                for (String pattern : patterns) {
                    // Substring match: fragment "/up" matches both an "/up" and an "/upload" path;
                    // an empty fragment matches everything.
                    if (url.contains(pattern)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public String getName() {
        // Same string as TAG.
        return "RequestGzipInterceptor";
    }

    /**
     * 添加采用gzip压缩的url片段
     */
    public RequestGzipInterceptor addUrlPattern(String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pattern}, this, changeQuickRedirect, false, 12922, new Class[]{String.class}, RequestGzipInterceptor.class);
        if (result.isSupported) {
            return (RequestGzipInterceptor) result.result;
        } else {
            // Fragments failing StringUtils2.isNotEmpty are dropped.
            if (StringUtils2.isNotEmpty(pattern)) {
                patterns.add(pattern);
            }
            return this;
        }
    }

    /**
     * 批量添加采用gzip压缩的url片段
     */
    public RequestGzipInterceptor addUrlPatterns(List<String> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 12923, new Class[]{List.class}, RequestGzipInterceptor.class);
        if (result.isSupported) {
            return (RequestGzipInterceptor) result.result;
        } else {
            if (list != null) {
                // Added unfiltered: an empty string matches every URL and a null element makes
                // matchesPattern throw NullPointerException.
                patterns.addAll(list);
            }
            return this;
        }
    }
}
