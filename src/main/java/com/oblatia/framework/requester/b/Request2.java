/*
 * Contract for a single HTTP request: it exposes what to send and whether caching or retry
 * applies, runs the request, and parses the HttpResult into a given class or list. getBody and
 * getHeaders may throw.
 */
package com.oblatia.framework.requester.b;

import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;

import java.util.List;
import java.util.Map;

public interface Request2<T> extends Cloneable{

    <R> HttpResult<R> parseAs(Class<R> clazz);

    boolean isCacheable();

    HttpResult execute();

    <R> HttpResult<List<R>> executeAsList(Class<R> clazz);

    String getUrl();

    int getMethod();

    Object getTag();

    HttpBizProtocol getParams();

    Protocol2 getBody() throws Exception;

    Map<String, String> getHeaders() throws Exception;

    boolean isRetry();


}
