/*
 * Groups a list of Mall entries under one FirstCode string. The setter stores the list reference
 * and the getter returns it, so a caller that changes the returned list changes the group.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class MallGroup {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String FirstCode;
    private List<Mall> Data;

    public String getFirstCode() {
        return FirstCode;
    }

    public void setFirstCode(String firstCode) {
        FirstCode = firstCode;
    }

    public List<Mall> getData() {
        return Data;
    }

    public void setData(List<Mall> data) {
        Data = data;
    }
}
