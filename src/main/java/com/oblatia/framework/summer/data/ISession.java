package com.oblatia.framework.summer.data;

public class ISession {
    /**
     * The protocol key that this shadow interface is served under.
     */
    public static String value = "SessionFunction";
}
