package com.talvotix.utils;

import android.content.Context;

import com.library.util.JsonUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.common.ApiUrlBuilder;
import com.talvotix.entity.EncryptUnid;

import org.apache.http.Header;

/** Shared helpers: double-click guard and the encrypted unid fetch. */
public class BaseUtil {
    /** The last encrypted unid fetched from the server. */
    protected static String unidString = "";
    private static long lastClickTime;

    /** True when called again within interval ms of the last accepted call. */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Fetches the user's encrypted unid, stores it in Session and hands it to the callback.
     * Without a user id, the cached unid is handed over (or onFail is called).
     */
    public static void GetEncryptUnidString(final Context context, final EncryptyUnidCallBack callBack) {
        if (context == null) {
            return;
        }
        final Session session = Session.newInstance(context);
        String userId = session.getUserId();
        if (!StringHelper.isNotEmpty(userId)) {
            String cached = session.getEncryptUnid();
            if (callBack != null) {
                if (StringHelper.isNotEmpty(cached)) {
                    callBack.onSuccess(cached);
                } else {
                    callBack.onFail("no user");
                }
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.put("unid", userId);
        HttpClientUtil.getInstance().get(context, ApiUrlBuilder.getInstance().getEncryptUnidUrl(), params,
                session.getToken(), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String unid = null;
                        if (responseBody != null) {
                            EncryptUnid result = JsonUtil.fromJson(new String(responseBody), EncryptUnid.class);
                            if (result != null) {
                                unid = result.getUnidstring();
                            }
                        }
                        if (StringHelper.isNotEmpty(unid)) {
                            unidString = unid;
                            session.setUnidString(unid);
                            session.setEncryptUnid(unid);
                            if (callBack != null) {
                                callBack.onSuccess(unid);
                            }
                        } else if (callBack != null) {
                            callBack.onFail("empty");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (callBack != null) {
                            callBack.onFail(error == null ? "fail" : String.valueOf(error.getMessage()));
                        }
                    }
                });
    }
}
