package com.oblatia.framework.ui.webview;

/**
 * Settings of the app's web views: the theme id sent to own pages, and whether the app's client
 * mark is added to the user agent.
 */
public class WebViewConfig {
    private int themeId;
    private boolean appendUserAgent;

    private WebViewConfig(Builder builder) {
        this.themeId = builder.themeId;
        this.appendUserAgent = builder.appendUserAgent;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public boolean isAppendUserAgent() {
        return appendUserAgent;
    }

    public void setAppendUserAgent(boolean appendUserAgent) {
        this.appendUserAgent = appendUserAgent;
    }

    public static class Builder {
        private int themeId;
        private boolean appendUserAgent;

        public Builder withThemeId(int themeId) {
            this.themeId = themeId;
            return this;
        }

        public Builder withAppendUserAgent(boolean appendUserAgent) {
            this.appendUserAgent = appendUserAgent;
            return this;
        }

        public WebViewConfig build() {
            return new WebViewConfig(this);
        }
    }
}
