package com.oblatia.dilutions.data;

import android.content.Intent;
import android.net.Uri;

/**
 * A route ready to be started: the intent with the route extras ("uri-call-path",
 * "uri-call-param"...), the url it came from, the route's meta data and a payload of type T.
 */
public class CallRequest<T> {

    private Intent intent;
    private Uri uri;
    private T payload;
    private Object meta;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public T getPayload() {
        return payload;
    }

    @SuppressWarnings("unchecked")
    public void setPayload(Object payload) {
        this.payload = (T) payload;
    }

    public Object getMeta() {
        return meta;
    }

    public void setMeta(Object meta) {
        this.meta = meta;
    }
}
