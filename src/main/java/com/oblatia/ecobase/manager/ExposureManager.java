/*
 * Builds and sends exposure records. buildExposureParams makes a sorted parameter map holding the
 * action and the page path, and uploadExposureRecords turns the record list into a JSON array with
 * Gson. postExposureJson then wraps that array under an exposure_list key and posts it to
 * EcoApiClient as a task queued through TaskDispatcher. The single instance, made by a holder
 * class on the first getInstance call, shares one HttpHelper and one Gson across all uploads.
 */
package com.oblatia.ecobase.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

import java.util.List;
import java.util.TreeMap;

public class ExposureManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HttpHelper httpRequest = new HttpHelper();
    private Gson gson = new Gson();

    /**
     * The JVM initializes this holder only when getInstance first reads it, so the instance is
     * built lazily and once.
     */
    private static class InstanceHolder {
        public static ExposureManager instance = new ExposureManager();
    }

    private ExposureManager() {
    }

    public static ExposureManager getInstance() {
        return InstanceHolder.instance;
    }

    public TreeMap<String, String> buildExposureParams(String pagePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pagePath}, this, changeQuickRedirect, false, 8250, new Class[]{String.class}, TreeMap.class);
        if (proxyResult.isSupported) {
            return (TreeMap) proxyResult.result;
        }
        // TreeMap keeps keys sorted, so action comes before page_path when the map is iterated.
        TreeMap<String, String> params = new TreeMap();
        params.put("action", "exposure");
        params.put("page_path", pagePath);
        return params;
    }

    public void uploadExposureRecords(Context context, TreeMap<String, String> params, List<ExposureRecordDo> records) {
        if (!PatchProxy.proxy(new Object[]{context, params, records}, this, changeQuickRedirect, false, 8251, new Class[]{Context.class, TreeMap.class, List.class}, Void.TYPE).isSupported) {
            String content = "";
            if (records != null) {
                // The anonymous TypeToken subclass keeps the generic list type available to Gson
                // at runtime.
                content = this.gson.toJson(records, new TypeToken<List<ExposureRecordDo>>() {
                }.getType());
            }
            postExposureJson(context, params, content);
        }
    }

    public void postExposureJson(final Context context, final TreeMap<String, String> params, final String json) {
        if (!PatchProxy.proxy(new Object[]{context, params, json}, this, changeQuickRedirect, false, 8252, new Class[]{Context.class, TreeMap.class, String.class}, Void.TYPE).isSupported) {
            // onExcute does the upload inside the TaskDispatcher task; onFinish ignores the null
            // it returns.
            TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object onExcute() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8253, new Class[0], Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    }
                    // For records a and b, json is their array and the body becomes
                    // {"exposure_list":[a,b]}; json must already be a JSON value for the body to
                    // parse.
                    String content = "{\"exposure_list\":" + json + "}";
                    EcoApiClient.getInstance().getListWithSuffix(ExposureManager.this.httpRequest, context, params, content);
                    return null;
                }

                @Override
                public void onFinish(Object o) {
                }
            });
        }
    }
}
