/*
 * Adds a "Content-Encoding: gzip" header to mountain HttpRequest objects whose URL contains any
 * registered fragment, acting as a CallExecutor with priority 8. Fragments are registered through
 * addUrlPattern or addUrlPatterns; responses pass through unchanged. Only the header is set here;
 * the request body is not touched by this code.
 */
package com.oblatia.framework.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.http.mountain.CallExecutor;
import com.oblatia.sdk.common.http.mountain.HttpRequest;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 对 mountain 请求采用{@link CallExecutor} 做 gzip 拦截
 */
public class MountainGzipInterceptor implements CallExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "MountainRequestGzipInterceptor";
    /**
     * Plain substring fragments in insertion order; duplicates allowed, never removed.
     */
    private List<String> patterns;

    public MountainGzipInterceptor() {
        this.patterns = new ArrayList<>();
    }

    /**
     * 请求发起前手动增加 gzip 请求头
     */
    @Override
    public HttpRequest intercept(HttpRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 12916, new Class[]{HttpRequest.class}, HttpRequest.class);
        if (result.isSupported) {
            return (HttpRequest) result.result;
        } else {
            // A null request is returned as is; a URL failing StringUtils2.isNotEmpty gets no
            // header.
            if (request != null) {
                String url = request.getUrl().toString();
                if (StringUtils2.isNotEmpty(url) && matchesPattern(url)) {
                    request.addHeader("Content-Encoding", "gzip");
                }
            }
            return request;
        }
    }

    /**
     * 判断url是否需要gzip压缩
     */
    private boolean matchesPattern(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12917, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            if (patterns != null) {
                for (String pattern : patterns) {
                    // The first fragment found anywhere in the URL decides: "/log" matches both a
                    // "/log" and a "/login" path, and an empty fragment matches every URL.
                    if (url.contains(pattern)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public HttpResponse onResponse(HttpResponse response) {
        return response;
    }

    @Override
    public int getPriority() {
        return 8;
    }

    /**
     * 添加采用gzip压缩的url片段
     */
    public MountainGzipInterceptor addUrlPattern(String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pattern}, this, changeQuickRedirect, false, 12918, new Class[]{String.class}, MountainGzipInterceptor.class);
        if (result.isSupported) {
            return (MountainGzipInterceptor) result.result;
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
    public MountainGzipInterceptor addUrlPatterns(List<String> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 12919, new Class[]{List.class}, MountainGzipInterceptor.class);
        if (result.isSupported) {
            return (MountainGzipInterceptor) result.result;
        } else {
            if (list != null) {
                // Added unfiltered, unlike addUrlPattern: an empty string makes every URL match,
                // and a null element makes matchesPattern throw NullPointerException.
                patterns.addAll(list);
            }
            return this;
        }
    }
}
