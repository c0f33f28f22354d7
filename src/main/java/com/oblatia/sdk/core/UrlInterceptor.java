package com.oblatia.sdk.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 打开网页前的拦截：任一已注册的处理器接手该地址时返回 true，页面不再打开
 */
public class UrlInterceptor {

    public interface Handler {
        boolean handle(String url);
    }

    private static final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    public static void addHandler(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public static boolean intercept(String url) {
        if (StringUtils2.isEmpty(url)) {
            return false;
        }
        for (Handler handler : handlers) {
            try {
                if (handler.handle(url)) {
                    return true;
                }
            } catch (Exception e) {
                Logger.warn("UrlInterceptor", e.getLocalizedMessage());
            }
        }
        return false;
    }
}
