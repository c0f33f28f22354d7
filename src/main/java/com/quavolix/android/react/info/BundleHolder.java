/*
 * Mutable record that pairs a bundle name with a ready flag and its LinkData. Its fields are
 * public, so setters and direct assignment change the same state, and ready starts as false.
 */
package com.quavolix.android.react.info;

public class BundleHolder {
    /**
     * Bundle name
     */
    public String name;
    /**
     * Bundle 状态
     */
    public boolean ready;
    /**
     * Bundle 信息
     */
    public LinkData info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public LinkData getInfo() {
        return info;
    }

    public void setInfo(LinkData info) {
        this.info = info;
    }
}
