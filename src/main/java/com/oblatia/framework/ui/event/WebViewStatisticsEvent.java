package com.oblatia.framework.ui.event;

/**
 * EventBus event with web page statistics: what happened (page load, share) and its data as JSON.
 */
public class WebViewStatisticsEvent {
    public final WebViewStatisticsType type;
    public final String data;

    public WebViewStatisticsEvent(WebViewStatisticsType type, String data) {
        this.type = type;
        this.data = data;
    }

    public WebViewStatisticsType getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
