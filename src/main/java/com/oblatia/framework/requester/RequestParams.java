/*
 * Collects one request's parameters into several stores and turns them into a request body.
 * URL-style params live in params and putParam entries in fields. Field-style values go either
 * into encodedParams, when encoded is true, or into the fastjson jsonBody. setBody can set a
 * whole-body object. The map kinds are fixed at construction by initMaps. buildBody picks a single
 * source for the body, so values written to a lower-priority store are left out when a higher one
 * is present.
 */
package com.oblatia.framework.requester;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.http.BodyProtocol;
import com.oblatia.sdk.common.http.Protocol2;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支持与fastjson操作的http 参数类型
 */
public class RequestParams {

    public static ChangeQuickRedirect patchRedirect;
    int fieldMapType;
    int paramMapType;
    /**
     * When true, field writes are turned into strings in encodedParams instead of going into the
     * JSON body. encodedParams is only allocated in that case.
     */
    boolean encoded;
    Map<String, String> params;
    Map<String, String> fields;
    /**
     * Null unless encoded was true at construction.
     */
    Map<String, String> encodedParams;

    /**
     * Always allocated, so buildBody can check its size without a null check.
     */
    JSONObject jsonBody = new JSONObject();
    Object body = null;

    RequestParams(int fieldMapType, int paramMapType, boolean encoded) {
        this.encoded = encoded;
        this.fieldMapType = fieldMapType;
        this.paramMapType = paramMapType;
        // The maps must exist before any add or put method runs, because those methods put into
        // them without null checks.
        initMaps(fieldMapType, paramMapType, encoded);
    }

    /**
     * map 类型：0 HashMap，1 LinkedHashMap，2 TreeMap，其他 HashMap
     */
    private void initMaps(int fieldMapType, int paramMapType, boolean encoded) {
        if (PatchProxy.proxy(new Object[]{new Integer(fieldMapType), new Integer(paramMapType), new Byte(encoded ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13297, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // encodedParams uses the same map kind as params, so the order of encoded fields follows
        // paramMapType, not fieldMapType.
        switch (paramMapType) {
            case 0:
                if (encoded)
                    encodedParams = new HashMap<>();
                this.params = new HashMap<>();
                break;
            case 1:
                if (encoded)
                    encodedParams = new LinkedHashMap<>();
                this.params = new LinkedHashMap<>();
                break;
            case 2:
                if (encoded)
                    encodedParams = new TreeMap<>();
                this.params = new TreeMap<>();
                break;
            default:
                if (encoded)
                    encodedParams = new HashMap<>();
                this.params = new HashMap<>();
                break;
        }
        switch (fieldMapType) {
            case 0:
                fields = new HashMap<>();
                break;
            case 1:
                fields = new LinkedHashMap<>();

                break;
            case 2:
                fields = new TreeMap<>();
                break;
            default:
                fields = new HashMap<>();
                break;
        }
    }

    private void putJson(String key, Object value, Type type) throws Exception {
        if (PatchProxy.proxy(new Object[]{key, value, type}, this, patchRedirect, false, 13298, new Class[]{String.class, Object.class, Type.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the key and value go into the JSON object, and an equal key overwrites the earlier
        // entry.
        jsonBody.put(key, value);
    }

    public void addParam(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, patchRedirect, false, 13299, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A duplicate key replaces the earlier value.
        params.put(key, value);
    }

    public void addField(String key, Object value, Type type) throws Exception {
        if (PatchProxy.proxy(new Object[]{key, value, type}, this, patchRedirect, false, 13300, new Class[]{String.class, Object.class, Type.class}, Void.TYPE).isSupported) {
            return;
        }
        if (encoded) {
            // String.valueOf turns a null value into the text null.
            encodedParams.put(key, String.valueOf(value));
            return;
        }
        putJson(key, value, type);
    }


    public void setBody(Object value, Type type) throws Exception {
        // Unlike the other setters, this one has no PatchProxy check, and the last value set wins.
        body = value;
    }


    public void putField(String key, Object value, Type type) throws Exception {
        if (PatchProxy.proxy(new Object[]{key, value, type}, this, patchRedirect, false, 13301, new Class[]{String.class, Object.class, Type.class}, Void.TYPE).isSupported) {
            return;
        }
        if (encoded) {
            encodedParams.put(key, String.valueOf(value));
            return;
        }
        putJson(key, value, type);
    }

    public void appendField(String key, Object value, Type type) throws Exception {
        if (PatchProxy.proxy(new Object[]{key, value, type}, this, patchRedirect, false, 13302, new Class[]{String.class, Object.class, Type.class}, Void.TYPE).isSupported) {
            return;
        }
        if (encoded) {
            encodedParams.put(key, String.valueOf(value));
            return;
        }
        putJson(key, value, type);
    }

    public void putParam(String key, String paramValue) throws Exception {
        if (PatchProxy.proxy(new Object[]{key, paramValue}, this, patchRedirect, false, 13303, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes into fields, which buildBody does not read; callers reach this map through
        // getFields.
        fields.put(key, paramValue);
    }


    public Map<String, String> getFields() {
        return fields;
    }

    /**
     * 依次优先使用 body、json 字段、编码参数，最后使用普通参数创建请求体。
     */
    public Protocol2 buildBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13304, new Class[0], Protocol2.class);
        if (result.isSupported) {
            return (Protocol2) result.result;
        }
        // For example, when body is set and jsonBody also holds a key, only the body is sent.
        // JSON.toJSONString serializes it, and params travel alongside.
        if (body != null)
            return new BodyProtocol(JSON.toJSONString(body), params);
        if (jsonBody.size() > 0) {
            return new BodyProtocol(jsonBody.toString(), params);
        } else if (encoded && encodedParams.size() > 0)
            return new Protocol2(encodedParams);
        else
            return new Protocol2(params);
    }
}
