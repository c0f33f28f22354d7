package com.oblatia.framework.http;

/**
 * The trusted domains (com.oblatia.sdk.common.http.DomainManager) asked by url: only pages and
 * APIs of these domains get the app's tokens and JS bridge.
 */
public class DomainManager extends com.oblatia.sdk.common.http.DomainManager {
    private static DomainManager sInstance;

    public static synchronized DomainManager getInstance() {
        if (sInstance == null) {
            sInstance = new DomainManager();
        }
        return sInstance;
    }

    public boolean isTrustedDomain(String url) {
        return isDomainAllowed(url);
    }

    /**
     * Whether the page first opened (before any redirect) was on a trusted domain.
     */
    public boolean orignUrlIsTrustedDomain(String originUrl) {
        return isDomainAllowed(originUrl);
    }
}
