package com.oblatia.sdk.common.http.volley.request;

/**
 * Settings of the http layer: switch, debug flag, user agent, timeouts and the base url handed to
 * the requests.
 */
public class HttpConfig {
    private boolean enabled = true;
    private boolean debug;
    private String userAgent;
    private String baseUrl;
    private int connectTimeoutMs = 15000;
    private int readTimeoutMs = 15000;

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    public int getReadTimeoutMs() {
        return readTimeoutMs;
    }

    public static class Builder {
        private final HttpConfig config = new HttpConfig();

        public Builder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            config.userAgent = userAgent;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }

        public Builder setConnectTimeout(int ms) {
            config.connectTimeoutMs = ms;
            return this;
        }

        public Builder setReadTimeout(int ms) {
            config.readTimeoutMs = ms;
            return this;
        }

        public HttpConfig build() {
            return config;
        }
    }
}
