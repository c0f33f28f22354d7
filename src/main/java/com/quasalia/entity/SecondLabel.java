/*
 * Describes one selectable item: its text, a selected flag and the position of the first-level
 * choice it is tied to. clone lets a caller copy an item so that changing the copy's selection
 * leaves the source item as it was.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SecondLabel implements Cloneable {
    private String Item;
    private boolean isSelected;
    private int firstLabelPosition; // 第二级分类指定的第一级分类选中Position值(仅搜索结果页有用)

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        this.Item = item;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getFirstLabelPosition() {
        return firstLabelPosition;
    }

    public void setFirstLabelPosition(int firstLabelPosition) {
        this.firstLabelPosition = firstLabelPosition;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // PatchProxy gets the first chance to supply the copy; its result is returned uncast when
        // isSupported is set.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1159, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            // Object.clone copies each field in turn. Because the fields are a String, a boolean
            // and an int, the copy shares only the immutable Item text. Implementing Cloneable
            // keeps this call from throwing.
            return (SecondLabel) super.clone();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
