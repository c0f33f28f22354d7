/*
 * Contract for loading a numbered page by code, with results delivered through RequestCallBack.
 */
package com.quasalia.ui.main.request;

import android.content.Context;

import com.talvotix.callback.RequestCallBack;

public interface PageLoader {
    void loadPage(Context context, String pageCode, int pageIndex, RequestCallBack callBack);
}
