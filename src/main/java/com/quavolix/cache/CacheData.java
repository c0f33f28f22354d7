package com.quavolix.cache;

/**
 * One stored cache value: its class name and its JSON text.
 */
public class CacheData {

    private String type;
    private String value;

    public CacheData() {
    }

    public CacheData(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
