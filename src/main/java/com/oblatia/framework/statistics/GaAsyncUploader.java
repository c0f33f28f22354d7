/*
 * Sends one statistics event as a background task, or stores it in the local event database
 * instead. The constructor keeps the caller's params map, event type, path and creation time.
 * doInBackground runs upload, and onPostExecute hands the Boolean to onUploadFinished, which only
 * notifies the callback. upload picks one route: store the event for paths the config marks local,
 * or POST it over HTTP with GaConstant's URL and GaConfigManager's common params. When the device
 * is offline or the post fails, it falls back to saveLocally. Both store routes pass a GaBean
 * stamped with the creation time to GaHelper.onEvent.
 */
package com.oblatia.framework.statistics;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.common.TaskCallback;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.statistics.batch.db.GaBean;
import com.oblatia.framework.statistics.batch.helper.GaHelper;
import com.oblatia.sdk.common.http.BodyProtocol;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;

import java.util.HashMap;

@Deprecated
public class GaAsyncUploader extends ThreadPoolAsyncTask {
    /**
     * Read by every PatchProxy.proxy call below. When a call reports isSupported, its result is
     * returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SuppressLint({"StaticFieldLeak"})
    private Context context;
    private TaskCallback callback;
    private EventType eventType;
    private String path;
    private HashMap<String, Object> params;
    /**
     * Set once in the constructor, so stored beans carry the time the task was created, not the
     * time it ran.
     */
    private final long startTime;
    private static final String LOG_TAG = "GaAgent";

    @Override
    public Object doInBackground(Object[] args) {
        // The varargs are cast to Void[] only to match upload's signature; upload never reads
        // them.
        return upload((Void[]) args);
    }

    @Override
    public void onPostExecute(Object obj) {
        // onUploadFinished calls the callback whether the value is true or false.
        onUploadFinished((Boolean) obj);
    }

    /**
     * params is kept by reference, so the from-type entries that upload adds also appear in the
     * caller's map.
     */
    GaAsyncUploader(HashMap<String, Object> params, EventType eventType, String path, TaskCallback callback) {
        this.context = ApplicationHolder.getContext();
        this.params = params;
        this.eventType = eventType;
        this.path = path;
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
    }

    public Boolean upload(Void... arg0) {
        // If PatchProxy reports the call as supported, its result is returned and the body is
        // skipped. Every method in this class starts this way.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 14035, new Class[]{Void[].class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // Stays empty when params is null. In that case the HTTP body is empty and stored
            // beans keep their default attributes.
            String params_str = "";
            if (this.params != null) {
                // Source info is added only to page, fragment and app-create events, and only when
                // GaConstant reports a non-zero type.
                if (isPageOrAppEvent(this.eventType)) {
                    int type = GaConstant.getFromType();
                    if (type != 0) {
                        this.params.put("from-type", Integer.valueOf(type));
                        this.params.put("from-params", GaConstant.getFromParams());
                    }
                }
                // Serialized after the from-type entries are added, so they reach both the body
                // and the stored attributes.
                params_str = new Gson().toJson(this.params);
            }
            Logger.d("GaAgent", String.format("path %s ; param: %s", this.path, params_str));
            GaConfigManager gaConfigManager = GaConfigManager.getInstance(this.context);
            // Paths the config marks local never touch the network: the event is stored and true
            // is returned.
            if (gaConfigManager.getConfig().isLocalPath(this.path)) {
                GaBean bean = GaBean.createBean(this.context, this.startTime);
                bean.path = this.path;
                if (isPageOrAppEvent(this.eventType)) {
                    // Page-like events take the next value of GaConfigManager's order counter,
                    // stored as a string.
                    bean._order = gaConfigManager.nextOrder() + "";
                }
                if (this.params != null) {
                    bean.attributes = params_str;
                }
                GaHelper.getInstance().onEvent(this.context, bean);
                return true;
            }
            Protocol2 body = new BodyProtocol(params_str, null).setCacheable(false);
            String url = GaConstant.buildUrl(this.context, this.path);
            HttpBizProtocol protocol = null;
            // App-create and fragment events use (true, true), pages use (false, true), and every
            // other type uses (true, false).
            if (this.eventType == EventType.TYPE_APP_CREATE) {
                protocol = buildCommonParams(true, true);
            } else if (this.eventType == EventType.TYPE_PAGE) {
                protocol = buildCommonParams(false, true);
            } else if (this.eventType == EventType.TYPE_FRAGMENT) {
                protocol = buildCommonParams(true, true);
            } else {
                protocol = buildCommonParams(true, false);
            }
            // A uid of "0" in the common params drops the event. Nothing is sent or stored, and
            // false is returned.
            if ("0".equals(protocol.getParams().get("-uid"))) {
                return false;
            }
            // When offline, the event is stored for later instead of posted, and the task still
            // reports true.
            if (!NetworkUtil.isNetworkConnected(ApplicationHolder.getApplication())) {
                saveLocally(params_str);
                return true;
            }
            HttpResult result = new HttpHelper().execute(url, 1, protocol, body);
            // A failed post is not retried here; the event is saved locally instead.
            if (!HttpResult.isSuccess(result)) {
                Logger.d(GaConfigManager.TAG, "post Statistics data failed!");
                saveLocally(params_str);
            }
            return true;
        } catch (Exception ex) {
            // Any exception still ends the task with true, so onUploadFinished cannot tell it
            // apart from a delivered event.
            ex.printStackTrace();
            return true;
        }
    }

    private void saveLocally(String params_str) {
        if (PatchProxy.proxy(new Object[]{params_str}, this, changeQuickRedirect, false, 14036, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the local-path branch in upload, this store sets no _order, even for page-like
        // events.
        GaBean bean = GaBean.createBean(this.context, this.startTime);
        bean.path = this.path;
        if (this.params != null) {
            bean.attributes = params_str;
        }
        GaHelper.getInstance().onEvent(this.context, bean);
    }

    public void onUploadFinished(Boolean aBoolean) {
        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 14037, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base onPostExecute runs first, then the callback if one was given.
        super.onPostExecute(aBoolean);
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    private boolean isPageOrAppEvent(EventType type) {
        return type == EventType.TYPE_PAGE || type == EventType.TYPE_FRAGMENT || type == EventType.TYPE_APP_CREATE;
    }

    private HttpBizProtocol buildCommonParams(boolean isUseUm, boolean isAppSystem) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isUseUm ? (byte) 1 : (byte) 0), new Byte(isAppSystem ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14038, new Class[]{Boolean.TYPE, Boolean.TYPE}, HttpBizProtocol.class);
        if (proxyResult.isSupported) {
            return (HttpBizProtocol) proxyResult.result;
        }
        // Delegates to GaConfigManager.createProtocol, passing both flags through unchanged.
        return GaConfigManager.createProtocol(this.context, isUseUm, isAppSystem);
    }
}
