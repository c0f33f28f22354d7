package com.oblatia.framework.ui.webview;

import android.app.Activity;

/**
 * EventBus event: a web page asks to show a news topic (its id and text).
 */
public class WebViewShowNewsTopicEvent {
    public final Activity activity;
    public final int topicId;
    public final String text;

    public WebViewShowNewsTopicEvent(Activity activity, int topicId, String text) {
        this.activity = activity;
        this.topicId = topicId;
        this.text = text;
    }
}
