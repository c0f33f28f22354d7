// Stand-in for the JD Kepler SDK (not served by any registry): global settings.
package com.kepler.jd.sdk.bean;

public class KeplerGlobalParameter {
    private static final KeplerGlobalParameter SINGLETON = new KeplerGlobalParameter();
    private String jdAppBackTagID;

    public static KeplerGlobalParameter getSingleton() {
        return SINGLETON;
    }

    public void setJDappBackTagID(String tagId) {
        jdAppBackTagID = tagId;
    }

    public String getJDappBackTagID() {
        return jdAppBackTagID;
    }
}
