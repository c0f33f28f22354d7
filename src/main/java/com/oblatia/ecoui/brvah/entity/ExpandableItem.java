/*
 * Contract for an item that holds child items, an expanded flag and a level.
 */
package com.oblatia.ecoui.brvah.entity;

import java.util.List;

public interface ExpandableItem<T> {
    void setExpanded(boolean expanded);

    boolean isExpanded();

    List<T> getSubItems();

    int getLevel();
}
