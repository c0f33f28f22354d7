/*
 * Wraps an int Code and a HomeTabEntityResult with no checks; Code reads 0 and Result null until
 * set.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class HomeTabEntity implements Serializable {
    private int Code;
    private HomeTabEntityResult Result;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public HomeTabEntityResult getResult() {
        return Result;
    }

    public void setResult(HomeTabEntityResult result) {
        Result = result;
    }
}
