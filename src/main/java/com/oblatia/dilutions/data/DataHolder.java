package com.oblatia.dilutions.data;

/**
 * Receives the result a dispatch's target returns.
 */
public interface DataHolder {
    void setData(Object data);
}
