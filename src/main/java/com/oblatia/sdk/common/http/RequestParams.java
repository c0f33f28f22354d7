package com.oblatia.sdk.common.http;

import java.util.Map;

/**
 * Request params whose values may be put into the url (see isEncoded).
 */
public class RequestParams extends Protocol2 {

    public RequestParams(Map<String, String> params) {
        super(params);
    }

    public boolean isEncoded() {
        return isEncodeParams();
    }
}
