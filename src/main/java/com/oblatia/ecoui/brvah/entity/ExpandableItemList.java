/*
 * Base ExpandableItem that keeps the expanded flag and the child list in protected fields, and
 * adds helpers to read, add, insert, find and remove children. Each helper that calls PatchProxy
 * first asks the Robust hot-fix layer whether a patch replaces it, and returns the patched result
 * if so; otherwise it runs its own body. The child list stays null until setSubItems or addItem
 * supplies one. The query helpers treat null as empty, while getSubItems returns it as it is.
 * getLevel is left to subclasses.
 */
package com.oblatia.ecoui.brvah.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableItemList<T> implements ExpandableItem<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until set or first added to; setSubItems stores the caller's list reference itself, so
     * outside changes to that list show up here.
     */
    protected List<T> subItems;
    protected boolean expanded = false;

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return subItems;
    }

    /**
     * True only for a non-null list holding at least one element, which is what lets getItem index
     * into the list.
     */
    public boolean hasSubItems() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12280, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (subItems == null || subItems.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public void setSubItems(List<T> list) {
        this.subItems = list;
    }

    /**
     * Returns null rather than throwing when the list is missing or the index is at or past its
     * end; for example, index 2 on a two-item list gives null.
     */
    public T getItem(int index) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12281, new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        } else if (hasSubItems() && index < subItems.size()) {
            return subItems.get(index);
        } else {
            return null;
        }
    }

    public int indexOfItem(T t) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 12282, new Class[]{Object.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        } else if (subItems != null) {
            return subItems.indexOf(t);
        } else {
            return -1;
        }
    }

    /**
     * Creates the list on first use, so a fresh item can take children without calling setSubItems
     * first.
     */
    public void addItem(T t) {
        if (!PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 12283, new Class[]{Object.class}, Void.TYPE).isSupported) {
            if (subItems == null) {
                subItems = new ArrayList<>();
            }
            subItems.add(t);
        }
    }

    /**
     * An index outside 0 to size-1, or a missing list, falls back to appending; for example, index
     * 5 or index 3 on a three-item list both add at the end.
     */
    public void insertItem(int index, T t) {
        if (!PatchProxy.proxy(new Object[]{new Integer(index), t}, this, changeQuickRedirect, false, 12284, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            if (subItems == null || index < 0 || index >= subItems.size()) {
                addItem(t);
            } else {
                subItems.add(index, t);
            }
        }
    }

    public boolean containsItem(T t) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 12285, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (subItems == null || !subItems.contains(t)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Removes the first element equal to t by equals and reports whether one was found.
     */
    public boolean removeItem(T t) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 12286, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (subItems == null || !subItems.remove(t)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * An out-of-range index or a missing list returns false instead of throwing.
     */
    public boolean removeItemAt(int index) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12287, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (subItems == null || index < 0 || index >= subItems.size()) {
            return false;
        } else {
            subItems.remove(index);
            return true;
        }
    }
}
