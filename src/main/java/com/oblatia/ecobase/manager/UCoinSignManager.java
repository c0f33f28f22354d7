/*
 * Fetches sign-in data from the ServerUrl.commerceHome endpoint through UCoinBaseManager's JSON
 * request path, so each call goes through buildUrl first. getSignInInfo sends an empty parameter
 * map and parses a UCoinSignInModel. getSignData sends a form body holding a one-element JSON
 * array and parses a SignModel. Both return an empty HttpResult instead of throwing when the
 * request fails.
 */
package com.oblatia.ecobase.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.api.ServerUrl;
import com.oblatia.ecobase.data.SignModel;
import com.oblatia.ecobase.data.UCoinSignInModel;
import com.oblatia.sdk.common.http.FormProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;

import java.util.HashMap;

import org.json.JSONArray;

public class UCoinSignManager extends UCoinBaseManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UCoinSignManager instance;
    /**
     * One HttpHelper shared by both requests of this singleton.
     */
    private HttpHelper httpHelper = new HttpHelper();

    private UCoinSignManager() {
    }

    public static UCoinSignManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8336, new Class[0], UCoinSignManager.class);
        if (proxyResult.isSupported) {
            return (UCoinSignManager) proxyResult.result;
        }
        if (instance == null) {
            synchronized (UCoinSignManager.class) {
                if (instance == null) {
                    instance = new UCoinSignManager();
                }
            }
        }
        return instance;
    }

    public HttpResult<UCoinSignInModel> getSignInInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8337, new Class[0], HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        }
        // Returned when the request throws, so callers get an HttpResult with nothing set instead
        // of an exception.
        HttpResult<UCoinSignInModel> response = new HttpResult();

        HashMap<String, String> params = new HashMap();
        try {
            return requestWithinParseJson(this.httpHelper, ServerUrl.commerceHome.getUrl(), ServerUrl.commerceHome.getMethod(), new Protocol2(params), UCoinSignInModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return response;
        }
    }

    public HttpResult<SignModel> getSignData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8338, new Class[0], HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        }
        HttpResult<SignModel> response = new HttpResult();
        // The body is the array ["check_data"] as text, passed as FormProtocol's first argument
        // with null as the second.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("check_data");
        try {
            return requestWithinParseJson(this.httpHelper, ServerUrl.commerceHome.getUrl(), ServerUrl.commerceHome.getMethod(), new FormProtocol(jsonArray.toString(), null), SignModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return response;
        }
    }
}
