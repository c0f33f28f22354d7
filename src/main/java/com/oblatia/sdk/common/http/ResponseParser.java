package com.oblatia.sdk.common.http;

import com.oblatia.sdk.common.http.exception.ParseException;

/**
 * Turns the text of an answer into a result object.
 */
public interface ResponseParser<T> {
    Object parse(String response) throws ParseException;
}
