package com.oblatia.framework.summer.data;

public class IGa_Key {
    /**
     * Holds a fully qualified class name as a plain string.
     */
    public static String value = "com.oblatia.framework.protocol.impl.IGaImpl";
}
