/*
 * Merges extra values into the JSON kept in a request intent's "uri-call-param" string extra: it
 * parses the extra, copies each paramMap entry into its "params" object, and writes back a new
 * JSON string that holds only that object.
 */
package com.oblatia.framework.util;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.dilutions.data.CallRequest;

import java.util.Iterator;
import java.util.Map;

public class UriCallParamUtil {

    public static <T> void injectParams(CallRequest<T> request, Map<String, Object> paramMap) throws Exception {
        if (!PatchProxy.proxy(new Object[]{request, paramMap}, null, quickRedirect, true, 18150, new Class[]{CallRequest.class, Map.class}, Void.TYPE).isSupported) {
            Intent intent = request.getIntent();
            String uriCallParam = intent.getStringExtra("uri-call-param");
            JSONObject objectJson = JSON.parseObject(uriCallParam);
            // The extra must exist and contain a params object; there is no null check, so a
            // missing one ends in an exception.
            JSONObject params = objectJson.getJSONObject("params");
            Iterator<Map.Entry<String, Object>> iterator = paramMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                // A key already present in params is overwritten by the paramMap value.
                params.put(entry.getKey(), entry.getValue());
            }

            // Only params is carried over, so any other top-level keys of the original extra are
            // dropped.
            JSONObject newParamJson = new JSONObject();
            newParamJson.put("params", params);
            intent.putExtra("uri-call-param", JSON.toJSONString(newParamJson));
        }
    }

    public static ChangeQuickRedirect quickRedirect;
}
