/*
 * Maps a whole response body directly onto dataClass with fastjson and expects no wrapper around
 * the object. A blank body returns null, and any parse failure becomes ParseException.
 */
package com.oblatia.framework.http;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.common.http.ResponseParser;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.core.StringUtils2;

/**
 * 数据对象解析器
 */

public class ObjectParser<T> implements ResponseParser<T> {
    Class<T> dataClass;

    public ObjectParser(Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    @Override
    public T parse(String response) throws ParseException {
        try {
            if (StringUtils2.isBlank(response)) {
                return null;
            }
            return JSON.parseObject(response, dataClass);
        } catch (Throwable e) {
            throw new ParseException(e);
        }
    }
}
