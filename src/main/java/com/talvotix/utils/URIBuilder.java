package com.talvotix.utils;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 链接参数解析
 */
public class URIBuilder {

    /**
     * 把链接的 query 部分（未解码）拆成参数名/值对，按 UTF-8 解码
     */
    public static List<NameValuePair> parseQuery(String query) {
        if (query == null || query.length() == 0) {
            return new ArrayList<NameValuePair>();
        }
        return URLEncodedUtils.parse(query, Charset.forName("UTF-8"));
    }
}
