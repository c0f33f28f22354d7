/*
 * Contract for the mall screen's network calls: two loads that answer through a RequestCallBack,
 * and an event post with no callback.
 */
package com.quasalia.ui.assistant.network;

import android.content.Context;

import com.talvotix.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;

public interface MallRequester {
    void loadRecommendMalls(Context context,RequestParams params,RequestCallBack callBack);
    void loadMallList(Context context,RequestCallBack callBack);
    void postEvent(Context context, RequestParams params);
}
