package com.talvotix.entity;

/** Reply holding the user's encrypted unid. */
public class EncryptUnid extends BaseEntry {
    private String unidstring;

    public String getUnidstring() {
        return unidstring;
    }

    public void setUnidstring(String unidstring) {
        this.unidstring = unidstring;
    }
}
