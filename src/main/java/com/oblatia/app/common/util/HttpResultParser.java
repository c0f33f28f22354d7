/*
 * Turns an HTTP result into a typed object. checkResult rejects a null, errored, unsuccessful or
 * empty response by throwing; parseResult then reads the JSON envelope and converts its data field
 * with fastjson. Both methods defer to the PatchProxy hook when it reports a replacement.
 */
package com.oblatia.app.common.util;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.exception.HttpFailedException;
import com.oblatia.app.common.util.exception.HttpResultNullException;
import com.oblatia.app.common.util.exception.HttpStatusErrorException;
import com.oblatia.app.common.util.exception.HttpUnKnowException;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils2;

import org.json.JSONObject;

public class HttpResultParser {

    public static ChangeQuickRedirect quickRedirect;

    public static <T> T parseResult(HttpResult httpResult, Class<T> clsT) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpResult, clsT}, null, HttpResultParser.quickRedirect, true, 6777, new Class[]{HttpResult.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        checkResult(httpResult);
        String jsonStr = httpResult.getResult().toString();
        JSONObject jsonObject = new JSONObject(jsonStr);
        // getInt throws JSONException when "code" is missing or not numeric.
        int status = jsonObject.getInt("code");
        if (status == 0) {
            String dataStr = jsonObject.optString("data");
            if (!StringUtils2.isEmpty(dataStr)) {
                return JSON.parseObject(dataStr, clsT);
            }
        }
        // Reached for any nonzero code and also for code 0 with empty or missing data; for example
        // {"code":0,"data":""} throws HttpStatusErrorException(0).
        throw new HttpStatusErrorException(status);
    }

    public static void checkResult(HttpResult result) throws Exception {
        if (!PatchProxy.proxy(new Object[]{result}, null, HttpResultParser.quickRedirect, true, 6778, new Class[]{HttpResult.class}, Void.TYPE).isSupported) {
            if (result == null) {
                throw new HttpUnKnowException();
            } else if (result.getVolleyError() != null) {
                // The stored Volley error is thrown as is, so callers see the network error itself
                // rather than a wrapper.
                throw result.getVolleyError();
            } else if (!result.isSuccess()) {
                throw new HttpFailedException();
            } else if (result.getResult() == null) {
                throw new HttpResultNullException();
            }
        }
    }
}
