/*
 * Three fetchers, each checking connectivity, calling EcoApiClient and turning a String body into
 * a model: guide tips, which are also saved through TaeTipsCacheManager, sign-in data, and the red
 * envelope from the sign popup endpoint. Each returns null rather than throwing when the network
 * is down, the request fails, the body is not a String, or parsing raises an exception, so callers
 * must handle null. A Robust hook may replace any of them before its body runs.
 */
package com.oblatia.ecobase.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.data.SignModel;
import com.oblatia.ecobase.manager.TaeTipsCacheManager;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.model.RedEnvelopeDo;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取导购提示、签到信息与用户红包
 */
public class RedEnvelopeFetcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取导购提示
     */
    public static TaeTipsModel fetchTaeTips(Context context) {
        // Stays null unless the request and the parse both succeed, and is returned as-is from
        // every failure path.
        TaeTipsModel taeTipsModel = null;
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8206, new Class[]{Context.class}, TaeTipsModel.class);
        if (patchResult.isSupported) {
            return (TaeTipsModel) patchResult.result;
        }

        try {
            if (NetworkUtil.isNetworkAvailable(context)) {
                HttpResult result = EcoApiClient.getInstance().getTipsList(new HttpHelper(), context);
                if (result.isSuccess()) {
                    Object data = result.getResult();
                    if (data instanceof String) {
                        JSONObject bodyObj = new JSONObject((String) data);
                        taeTipsModel = new TaeTipsModel(bodyObj);
                        // Only a successfully parsed response is saved; no cache write happens
                        // when the fetch fails.
                        TaeTipsCacheManager.getInstance().saveTaeTips(context, taeTipsModel);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed; if saveTaeTips itself throws, the model built just
            // before is still returned.
            e.printStackTrace();
        }
        return taeTipsModel;
    }

    /**
     * 获取签到信息
     */
    public static SignModel fetchSignData(Context context) {
        SignModel signModel = null;
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8207, new Class[]{Context.class}, SignModel.class);
        if (patchResult.isSupported) {
            return (SignModel) patchResult.result;
        }

        try {
            if (NetworkUtil.isNetworkAvailable(context)) {
                // The request body is a JSON array naming the single section check_data,
                // serialized as ["check_data"].
                JSONArray jsonArray = new JSONArray();
                jsonArray.put("check_data");
                HttpResult result = EcoApiClient.getInstance().postWebUrl(new HttpHelper(), context, ServerUrl.commerceHome.getUrl(), "", jsonArray.toString());
                if (result.isSuccess()) {
                    Object data = result.getResult();
                    if (data instanceof String) {
                        // Gson maps the whole body straight onto SignModel, with no envelope,
                        // unlike fetchRedEnvelope.
                        signModel = new Gson().fromJson((String) data, SignModel.class);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signModel;
    }

    /**
     * 获取红包信息
     */
    public static RedEnvelopeDo fetchRedEnvelope(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8208, new Class[]{Context.class}, RedEnvelopeDo.class);
        if (patchResult.isSupported) {
            return (RedEnvelopeDo) patchResult.result;
        }

        try {
            if (NetworkUtil.isNetworkAvailable(context)) {
                HttpResult result = EcoApiClient.getInstance().getSignPopupWindow(new HttpHelper(), context);
                if (result.isSuccess()) {
                    Object data = result.getResult();
                    if (data instanceof String) {
                        // The anonymous TypeToken subclass keeps the generic argument at runtime,
                        // so Gson builds the inner data object as RedEnvelopeDo instead of a
                        // generic map.
                        BaseModel<RedEnvelopeDo> baseModel = new Gson().fromJson((String) data, new TypeToken<BaseModel<RedEnvelopeDo>>() {
                        }.getType());
                        // Only the envelope's data field is returned; an empty body makes Gson
                        // return null here, and the resulting exception is caught below, so null
                        // comes back.
                        return baseModel.data;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
