/*
 * Mutable carrier for the outcome of an operation: a success flag, a typed value, a message and an
 * integer code, each set and read through plain accessors. The fields start as false, null, null
 * and 0 until set, and nothing ties success to code.
 */
package com.oblatia.framework.common;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 封装结果
 */
public class ResultHolder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否成功
     */
    private boolean success;
    /**
     * 带回的value
     */
    private T value;
    /**
     * 消息
     */
    private String message;
    /**
     * 接口code
     */
    private int code;

    public boolean isSuccess() {
        return  this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getValue() {
        return this.value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
