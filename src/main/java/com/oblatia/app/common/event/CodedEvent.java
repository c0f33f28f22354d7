/*
 * Event holding an int code and an optional data object; the no-argument and code-only
 * constructors leave data null and the no-argument one leaves code at zero.
 */
package com.oblatia.app.common.event;

public class CodedEvent {
    public static final int DEFAULT_CODE = 1000;

    public Object data;
    public int code;

    public CodedEvent() {

    }

    public CodedEvent(int code, Object o) {
        this.code = code;
        data = o;
    }

    public CodedEvent(int code) {
        this.code = code;
    }
}
