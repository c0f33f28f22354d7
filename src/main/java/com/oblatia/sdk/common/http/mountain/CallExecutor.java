package com.oblatia.sdk.common.http.mountain;

/**
 * Interceptor of mountain requests. Higher priorities run first; beforeExecute hands on to
 * intercept and afterExecute to onResponse, which pass the value through unless overridden.
 */
public interface CallExecutor {
    default HttpRequest beforeExecute(HttpRequest request) {
        return intercept(request);
    }

    default HttpResponse afterExecute(HttpResponse response) {
        return onResponse(response);
    }

    default HttpRequest intercept(HttpRequest request) {
        return request;
    }

    default HttpResponse onResponse(HttpResponse response) {
        return response;
    }

    default int getPriority() {
        return 0;
    }
}
