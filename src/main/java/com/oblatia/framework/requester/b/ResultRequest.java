/*
 * Extends Request2 with a stored HttpResult that can be set, read, cleared and parsed, plus a
 * cache time.
 */
package com.oblatia.framework.requester.b;

import com.oblatia.sdk.common.http.HttpResult;

import java.util.List;

public interface ResultRequest<T> extends Request2<T> {

    void onResult(HttpResult httpResult);

    <R> HttpResult<R> fetchAs(Class<R> clazz);

    <R> HttpResult<List<R>> fetchListAs(Class<R> clazz);


    long getCacheTime();

    void clearResult();

    HttpResult getResult();


}
