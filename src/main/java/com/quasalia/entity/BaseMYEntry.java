package com.quasalia.entity;

import java.io.Serializable;

/** Common head of the account center's JSON replies: code (0 = success) and message. */
public class BaseMYEntry implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
