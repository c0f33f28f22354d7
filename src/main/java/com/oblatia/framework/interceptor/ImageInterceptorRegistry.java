/*
 * Keeps one ImageUrlInterceptor adapter for the process and, on register, gives it the
 * HttpConstants interceptor and attaches it to ImageLoader2, so image URLs pass through that
 * interceptor before loading.
 */
package com.oblatia.framework.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.http.interceptor.HttpConstants;
import com.oblatia.sdk.common.image.ImageLoader2;

/**
 * 图片拦截器注册
 */
public class ImageInterceptorRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ImageInterceptorRegistry instance;
    //图片拦截器适配器，这个类方法请移步{@link ImageUrlInterceptor}
    private final ImageUrlInterceptor imageInterceptor = new ImageUrlInterceptor();

    /**
     * Synchronized, so concurrent first calls get the same object.
     */
    public static synchronized ImageInterceptorRegistry getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12914, new Class[0], ImageInterceptorRegistry.class);
        if (result.isSupported) {
            return (ImageInterceptorRegistry) result.result;
        } else {
            if (instance == null) {
                instance = new ImageInterceptorRegistry();
            }
            return instance;
        }
    }

    /**
     * 注册一个新的图片拦截器，目前只采用一个拦截器。
     *
     * @param interceptor 图片拦截器
     */
    public void register(HttpConstants interceptor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{interceptor}, this, changeQuickRedirect, false, 12915, new Class[]{HttpConstants.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        } else if (imageInterceptor != null) {
            // setInterceptor replaces any earlier interceptor, so only the latest registration is
            // active; each call still passes the same adapter to addListener again.
            imageInterceptor.setInterceptor(interceptor);
            //这里就是设置图片url的拦截器步骤了
            ImageLoader2.getInstance().addListener(imageInterceptor);
        }
    }
}
