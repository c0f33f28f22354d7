package com.oblatia.framework.summer.data;

public class IEcoAliTaeStub {
    /**
     * The protocol key that this shadow interface is served under.
     */
    public static String value = "EcoAliTae";
}
