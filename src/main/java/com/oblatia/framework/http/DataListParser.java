/*
 * Turns a JSON response body into a LingganDataListWrapper whose data member must be a JSON array,
 * converting each element to dataClass and collecting the results in dataList. parse delegates to
 * parseDataList, so callers that only know ResponseParser get the same wrapper. A blank body
 * yields null. A data value that is a blank string or "[]" is accepted and dataList is left as
 * parsed. Any other shape, or any conversion failure, ends in ParseException.
 */
package com.oblatia.framework.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.oblatia.sdk.common.http.ResponseParser;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;

/**
 * 数据数组解析器
 */

public class DataListParser<T> implements ResponseParser<T> {
    public Class<T> dataClass;

    LingganDataListWrapper<T> wrapper;

    @Override
    public Object parse(String response) throws ParseException {
        return parseDataList(response);
    }

    public DataListParser(Class<T> dataClass) {
        this.dataClass = dataClass;
        wrapper = new LingganDataListWrapper<T>();
    }

    public LingganDataListWrapper<T> parseDataList(String response) throws ParseException {
        try {
            if (StringUtils2.isBlank(response)) {
                return null;
            }
            // The raw wrapper class is used because the generic type is erased at runtime, so
            // elements are converted to dataClass one by one below.
            LingganDataListWrapper<T> wrapper = JSON.parseObject(response, LingganDataListWrapper.class);
            if (wrapper.data instanceof JSONArray) {
                wrapper.dataList = new ArrayList<>();
                for (int i = 0; i < ((JSONArray) wrapper.data).size(); i++) {
                    wrapper.dataList.add(JSON.toJavaObject(((JSONArray) wrapper.data).getJSONObject(i), dataClass));
                }
            } else if (wrapper.data instanceof String) {
                if (!StringUtils2.isBlank((String) wrapper.data)
                        && !StringUtils2.isEqual((String) wrapper.data, "[]")) {
                    throw new ParseException("cannot parse data " + wrapper.data);
                }
            } else {
                throw new ParseException("cannot parse data " + wrapper.data);
            }
            return wrapper;
        } catch (Throwable e) {
            // Also rewraps the ParseException thrown above, so callers always receive a single
            // exception type with the real failure as its cause.
            throw new ParseException(e);
        }
    }
}
