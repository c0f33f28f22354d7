/*
 * Event pairing an int category with a payload object; sticky stays false unless the
 * three-argument constructor sets it.
 */
package com.oblatia.app.common.event;

/**
 * @Description: 数据事件
 */
public class PayloadEvent {

    /**
     * Category value zero; no constructor here uses it by default.
     */
    public static final int NONE = 0;

    public int category;
    public Object payload;
    public boolean sticky;

    public PayloadEvent(int category, Object object) {
        this.category = category;
        payload = object;
    }

    public PayloadEvent(int category, Object object, boolean sticky) {
        this.category = category;
        payload = object;
        this.sticky = sticky;
    }
}
