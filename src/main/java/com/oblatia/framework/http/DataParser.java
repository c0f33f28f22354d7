/*
 * Turns a JSON response body into a LingganDataWrapper whose data member is an object. It converts
 * that object to dataClass, except when dataClass is String, where the JSONObject is kept as is.
 * parse delegates to parseData. A blank body returns null and blank string data is accepted
 * unchanged. Non-blank string data, any other type, or a conversion error ends in ParseException.
 */
package com.oblatia.framework.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.sdk.common.http.ResponseParser;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.core.StringUtils2;

/**
 * 数据对象解析器
 */

public class DataParser<T, K> implements ResponseParser<T> {
    public Class<T> dataClass;

    LingganDataWrapper<T> wrapper;

    @Override
    public Object parse(String response) throws ParseException {
        return parseData(response);
    }

    public DataParser(Class<T> dataClass) {
        this.dataClass = dataClass;
        wrapper = new LingganDataWrapper<T>();
    }

    public LingganDataWrapper<T> parseData(String response) throws ParseException {
        try {
            if (StringUtils2.isBlank(response)) {
                return null;
            }
            LingganDataWrapper<T> wrapper = JSON.parseObject(response, LingganDataWrapper.class);
            if (wrapper.data instanceof JSONObject) {
                if (!dataClass.equals(String.class)) {
                    wrapper.data = JSON.toJavaObject((JSONObject) wrapper.data, dataClass);
                }
            } else if (wrapper.data instanceof String) {
                if (!StringUtils2.isBlank((String) wrapper.data)) {
                    throw new ParseException("cannot parse data " + wrapper.data);
                }
            } else {
                throw new ParseException("cannot parse data " + wrapper.data);
            }
            return wrapper;
        } catch (Throwable e) {
            // The catch also rewraps the ParseException thrown above, so it reaches callers as the
            // cause of a new one.
            throw new ParseException(e);
        }
    }
}
