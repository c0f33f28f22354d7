package com.oblatia.sdk.common.http.mountain;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * The body of a mountain answer, read once as text.
 */
public class ResponseBodyWrapper {
    private final ResponseBody body;

    ResponseBodyWrapper(ResponseBody body) {
        this.body = body;
    }

    /**
     * The body as text, or null when the answer has none.
     */
    public String string() throws IOException {
        return body != null ? body.string() : null;
    }
}
