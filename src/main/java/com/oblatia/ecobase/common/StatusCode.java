/*
 * Wraps an int status that is fixed once the object is built.
 */
package com.oblatia.ecobase.common;

import com.meituan.robust.ChangeQuickRedirect;

public class StatusCode {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Named codes are -1 for unknown, -2 for error and 0 for ok; the constructor accepts any int,
     * not only these.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_ERROR = -2;
    public static final int STATUS_OK = 0;
    private int value = -1;

    public StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
