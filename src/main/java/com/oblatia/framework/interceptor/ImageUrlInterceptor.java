/*
 * Adapts an HttpConstants interceptor to the ImageUrlReplacer callback. replaceUrl packs the image
 * size and placeholder flags into a Protocol2 parameter map, runs the interceptor on a RequestInfo
 * carrying the URL, and returns the URL it produced. The interceptor may also change the
 * placeholder, which is written back into the caller's ImageOptions.
 */
package com.oblatia.framework.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.common.http.interceptor.HttpConstants;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageUrlReplacer;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片拦截器{@link ImageUrlReplacer} 适配器
 */
public class ImageUrlInterceptor implements ImageUrlReplacer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ImageInterceptor";
    /**
     * Holds at most one interceptor because setInterceptor clears before adding.
     */
    private List<HttpConstants> interceptors;


    public void setInterceptor(HttpConstants interceptor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{interceptor}, this, changeQuickRedirect, false, 12912, new Class[]{HttpConstants.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // A null interceptor is ignored and the previous one stays.
        if (interceptors != null && interceptor != null) {
            interceptors.clear();
            interceptors.add(interceptor);
        }
    }

    public ImageUrlInterceptor() {
        if (interceptors == null) {
            interceptors = new ArrayList<>();
        } else {
            interceptors.clear();
        }
    }

    @Override
    public String replaceUrl(String url, ImageOptions options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, options}, this, changeQuickRedirect, false, 12913, new Class[]{String.class, ImageOptions.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            try {
                // With no interceptor set, the URL is returned unchanged.
                if (interceptors == null || interceptors.size() == 0) {
                    return url;
                }
                // 遍历图片拦截器列表，目前只采用一个拦截器。
                for (HttpConstants imageInterceptor : interceptors) {
                    // Values go as strings; keys must match what the interceptor reads, and
                    // "defalutholder" is read back under this exact spelling.
                    Map<String, String> params = new HashMap<>();
                    params.put("width", String.valueOf(options.width));
                    params.put("height", String.valueOf(options.height));
                    params.put("defalutholder", String.valueOf(options.defaultHolder));
                    params.put("forbidenModifyUrl", String.valueOf(options.forbiddenModifyUrl));
                    Protocol2 protocol2 = new Protocol2(params);
                    HttpConstants.RequestInfo requestInfo = imageInterceptor.intercept(new HttpConstants.RequestInfo(url, 0, null, protocol2));
                    String defalutholder = requestInfo.protocol2.getParams().get("defalutholder");
                    // Mutates the caller's options, so the loader sees the placeholder the
                    // interceptor chose.
                    options.defaultHolder = StringUtils2.parseInt(defalutholder);
                    Logger.log(TAG, "图片替换前url:" + url + "\n图片替换后url:" + requestInfo.url);
                    // 图片拦截器转换url
                    url = requestInfo.url;

                    // Returns after the first interceptor, so at most one runs.
                    return url;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return url;
        }
    }
}
