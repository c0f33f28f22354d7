package com.oblatia.framework.ui.webview;

/**
 * Posted (EventBus) when a web page hands over the user's birthday (text as the page sent it,
 * e.g. "1990-01-01").
 */
public class WebViewBirthdayEvent {
    public final String birthday;

    public WebViewBirthdayEvent(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }
}
