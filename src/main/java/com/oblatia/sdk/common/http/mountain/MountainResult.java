package com.oblatia.sdk.common.http.mountain;

/**
 * Outcome of a mountain call: status, body text and the parsed value.
 */
public class MountainResult<T> {
    private final HttpResponse response;
    private T data;

    public MountainResult(HttpResponse response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response != null && !response.isFailed();
    }

    public int getCode() {
        return response != null ? response.getCode() : -1;
    }

    public String getBody() {
        return response != null ? response.getBody() : null;
    }

    public HttpResponse getResponse() {
        return response;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MountainResult{code=" + getCode() + ", body=" + getBody() + "}";
    }

    /**
     * The failure text: the error's message, else the "message" field of a JSON body, else null.
     */
    public String getMessage() {
        Throwable error = response != null ? response.getError() : null;
        if (error != null && error.getMessage() != null) {
            return error.getMessage();
        }
        String body = getBody();
        if (body != null && body.trim().startsWith("{")) {
            try {
                return new org.json.JSONObject(body).optString("message", null);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
