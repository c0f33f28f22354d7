package com.oblatia.framework.ui.model;

import java.io.Serializable;

/**
 * One row of the region table (province / city / district): its code number and name.
 */
public class Region implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String name;
    /** Code of the parent region, 0 for a province. */
    public int pid;

    public Region() {
    }

    public Region(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
