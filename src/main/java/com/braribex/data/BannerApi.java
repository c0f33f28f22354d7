/*
 * Declares one asynchronous request for rotating banner ads; results come back through the
 * RequestCallBack, never as a return value.
 */
package com.braribex.data;

import android.content.Context;

import com.talvotix.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;

// 针对轮播广告的接口
public interface BannerApi {
    public void requestAds(final Context context,
                           final RequestCallBack callBack,
                           RequestParams params);
}
