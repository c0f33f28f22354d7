package com.oblatia.app.common.model;

import java.io.Serializable;

/**
 * The servers' answer envelope as the models carry it: {"code": 0, "message"/"msg": "...",
 * "status": true, "data": ...}; code 0 (or status true) is success.
 */
public class BaseModel<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code = -1;
    public String message;
    public String msg;
    public boolean status;
    public T data;

    public boolean isSuccess() {
        return status || code == 0;
    }

    public String getMessage() {
        return message != null ? message : msg;
    }

    public T getData() {
        return data;
    }
}
