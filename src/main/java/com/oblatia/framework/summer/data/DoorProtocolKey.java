package com.oblatia.framework.summer.data;

public class DoorProtocolKey {
    /**
     * Holds a fully qualified class name as a plain string.
     */
    public static String value = "com.oblatia.app.common.door.IDoorImpl";
}
