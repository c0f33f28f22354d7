package com.velmefen.seeyou.account.http.manager;

import android.content.Context;

import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils2;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 账号中心网络访问基类。
 * 应答为 JSON：成功时不带 code 或 code 为 0；业务数据在 "data" 中（登录类接口直接返回账号对象）；
 * 失败时带非 0 的 code 和 message。
 */
public class AccountHttpManager {
    private static final int TIMEOUT = 15000;

    protected Context mContext;

    public AccountHttpManager(Context context) {
        this.mContext = context;
    }

    /**
     * 发出请求，不解析应答。method 0 为 GET（参数拼在地址后），1 为 POST（表单）。
     * 应答正文放在 HttpResult.getResult() 中；HTTP 2xx 时 isSuccess() 为 true。
     */
    public HttpResult requestWithoutParse(HttpHelper httpHelper, String url, int method,
                                          Map<String, String> params) {
        HttpResult<String> result = new HttpResult<String>();
        HttpURLConnection connection = null;
        try {
            String query = encodeParams(params);
            String requestUrl = url;
            if (method == 0 && query.length() > 0) {
                requestUrl = url + (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method == 1 ? "POST" : "GET");
            String token = mContext == null ? "" : AccountInfoStore.getInstance(mContext).getUserToken();
            if (!StringUtils2.isEmpty(token)) {
                connection.setRequestProperty("Authorization", "XDS " + token);
            }
            if (method == 1) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            result.setStatusCode(status);
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = readAll(in);
            result.setResult(body);
            result.setSuccess(status >= 200 && status < 300);
            if (!result.isSuccess()) {
                result.setErrorMsg(getMessage(body));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setSuccess(false);
            result.setErrorMsg(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    private static String encodeParams(Map<String, String> params) throws Exception {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return builder.toString();
    }

    private static String readAll(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static JSONObject toJson(HttpResult result) {
        if (result == null || result.getResult() == null) {
            return null;
        }
        try {
            String body = result.getResult().toString().trim();
            if (body.startsWith("{")) {
                return new JSONObject(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * HTTP 成功且应答中没有非 0 的 code
     */
    public static boolean isSuccess(HttpResult result) {
        if (result == null || !result.isSuccess()) {
            return false;
        }
        JSONObject json = toJson(result);
        return json == null || json.optInt("code", 0) == 0;
    }

    /**
     * 应答中的 code 是否为给定的错误码
     */
    public static boolean isErrorCode(HttpResult result, int code) {
        JSONObject json = toJson(result);
        return json != null && json.has("code") && json.optInt("code") == code;
    }

    /**
     * 业务数据："data" 字段；没有 data 时为整个应答正文
     */
    public static String getData(HttpResult result) {
        if (result == null || result.getResult() == null) {
            return null;
        }
        JSONObject json = toJson(result);
        if (json != null && json.has("data")) {
            return json.optString("data");
        }
        return result.getResult().toString();
    }

    public static String getResultData(HttpResult result) {
        return getData(result);
    }

    /**
     * 失败应答中的提示文字
     */
    public static String getMessage(HttpResult result) {
        if (result == null) {
            return "";
        }
        JSONObject json = toJson(result);
        if (json != null && json.has("message")) {
            return json.optString("message");
        }
        return result.getErrorMsg() == null ? "" : result.getErrorMsg();
    }

    private static String getMessage(String body) {
        try {
            if (body != null && body.trim().startsWith("{")) {
                return new JSONObject(body).optString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
