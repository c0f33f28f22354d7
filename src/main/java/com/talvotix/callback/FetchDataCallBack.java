package com.talvotix.callback;

import android.app.Activity;

/** Called when a page opened to fetch data has finished; callbackUrl may be null. */
public interface FetchDataCallBack {
    void onResult(Activity activity, String callbackUrl);
}
