/*
 * Pairs a name string with an int code; both are set at construction and can be replaced later
 * through the setters.
 */
package com.oblatia.framework.ui.event;

import com.meituan.robust.ChangeQuickRedirect;

/**
 *pojo，只能是传递数据
 */
public class NamedEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private int code;

    public NamedEvent(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
