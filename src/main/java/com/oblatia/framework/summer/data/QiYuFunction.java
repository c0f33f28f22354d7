package com.oblatia.framework.summer.data;

public class QiYuFunction {
    /**
     * Holds a fully qualified class name as a plain string.
     */
    public static String value = "com.quasalia.middleware.QiYuImp";
}
