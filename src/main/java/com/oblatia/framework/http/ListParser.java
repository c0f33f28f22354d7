/*
 * Parses a response body that is itself a JSON array straight into a List of dataClass with
 * fastjson, with no wrapper object around it. A blank body yields null, and any parse error is
 * rethrown as ParseException.
 */
package com.oblatia.framework.http;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.common.http.ResponseParser;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.core.StringUtils2;

import java.util.List;

/**
 * 数组解析器
 *
 */

public class ListParser<T> implements ResponseParser<T> {
    Class<T> dataClass;

    @Override
    public Object parse(String response) throws ParseException {
        return parseList(response);
    }

    public ListParser(Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    public List<T> parseList(String response) throws ParseException {
        try {
            if (StringUtils2.isBlank(response)) {
                return null;
            }
            return JSON.parseArray(response, dataClass);
        } catch (Throwable e) {
            throw new ParseException(e);
        }
    }
}
