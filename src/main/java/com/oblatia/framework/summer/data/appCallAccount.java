package com.oblatia.framework.summer.data;

public class appCallAccount {
    /**
     * Holds a fully qualified class name as a plain string.
     */
    public static String value = "com.velmefen.seeyou.account.protocol.impl.AppModuleCallImpl";
}
