package com.oblatia.framework.summer.data;

public class IApmDepend_Key {
    /**
     * Holds a fully qualified class name as a plain string.
     */
    public static String value = "com.oblatia.framework.ui.apm.ApmDependImpl";
}
