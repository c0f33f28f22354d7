package com.oblatia.sdk.common.http.mountain;

/**
 * Outcome of a mountain call: status, body text and the parsed value.
 */
public class MountainResult<T> {
    private HttpResponse response;
    private T data;
    private Integer code;
    private String message;
    private String bodyString;

    public MountainResult() {
    }

    public MountainResult(HttpResponse response) {
        this.response = response;
    }

    public void setHttpResponse(HttpResponse response) {
        this.response = response;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBodyString(String bodyString) {
        this.bodyString = bodyString;
    }

    public boolean isSuccess() {
        return response != null && !response.isFailed();
    }

    /**
     * The code set by the call (the JSON "code" of a "/v2/" answer, else the HTTP status), else the
     * HTTP status.
     */
    public int getCode() {
        if (code != null) {
            return code;
        }
        return response != null ? response.getCode() : -1;
    }

    public String getBody() {
        if (bodyString != null) {
            return bodyString;
        }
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
     * The message set by the call, else the failure text: the error's message, else the "message"
     * field of a JSON body, else null.
     */
    public String getMessage() {
        if (message != null) {
            return message;
        }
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
