/*
 * Fetches the home list over the network on the calling thread and builds a TaeTopNotifyModel from
 * it when the response is a JSON object. It returns null when there is no network, the request
 * fails, the body is not an object, or any exception occurs.
 */
package com.oblatia.ecobase.manager;

import android.content.Context;

import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.model.TaeTopNotifyModel;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtil;

import org.json.JSONObject;

public class TaeTopNotifyManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    static TaeTopNotifyManager instance;

    public static TaeTopNotifyManager getInstance() {
        if (instance == null) {
            instance = new TaeTopNotifyManager();
        }
        return instance;
    }

    public TaeTopNotifyModel fetchTaeTopNotify(Context context) {
        TaeTopNotifyModel topNotify = null;
        try {
            if (NetworkUtil.isNetworkAvailable(context)) {
                HttpResult result = EcoApiClient.getInstance().getHomeList(new HttpHelper(), context);
                if (result.isSuccess()) {
                    Object res = result.getResult();
                    // Only a string starting with "{" is parsed, so an array body or one with
                    // leading whitespace yields null.
                    if (res instanceof String && ((String) res).startsWith("{")) {
                        JSONObject jsonObject = new JSONObject((String) res);
                        topNotify = new TaeTopNotifyModel(jsonObject);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topNotify;
    }

}
