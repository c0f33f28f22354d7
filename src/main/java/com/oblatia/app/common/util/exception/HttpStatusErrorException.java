/*
 * Checked exception that carries an integer status code and no message; callers read the code back
 * through getCode.
 */
package com.oblatia.app.common.util.exception;

import com.meituan.robust.ChangeQuickRedirect;

public class HttpStatusErrorException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;

    public HttpStatusErrorException(int code) {
        super();
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
