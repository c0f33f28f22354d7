package com.oblatia.framework.summer.data;

public class QuavolixReactSkin {
    /**
     * Holds a fully qualified class name as a plain string.
     */
    public static String value = "com.oblatia.framework.ui.rnskin.RNSummerImp";
}
