package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * Envelope of the eco API answers: status true on success with the payload in data, else a code
 * and message.
 */
public class BaseModel<T> implements Serializable {
    public boolean status;
    public int code;
    public String msg;
    public T data;
}
