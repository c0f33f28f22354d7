/*
 * Holds one page entry for the action statistics stack: a page code, a params holder that the
 * constructor creates empty, and an enabled flag that popModel checks before removing the entry.
 */
package com.oblatia.app.common.otherstatistics;

import java.util.HashMap;

public class ActionModel {
    public String pageCode = "";
    public ActionParams params;
    public boolean enabled = true;//如果是true，则对应pop的时候剔除，默认true
    public ActionModel(String pageCode) {
        this.pageCode = pageCode;
        this.params = new ActionParams();
    }

    public static class ActionParams {
        public HashMap<String, String> values = new HashMap<>();
        public String action;

        public ActionParams() {
        }

        /**
         * Starts the map with a single pair; setAction passes empty strings when it has no
         * parameter, so the map then holds one empty key mapped to an empty value.
         */
        public ActionParams(String action, String key, String value) {
            this.action = action;
            values.put(key, value);
        }

    }
}
