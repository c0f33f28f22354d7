/*
 * Contract for an entity that reports its own view type code.
 */
package com.oblatia.ecoui.brvah.entity;

public interface MultiItemEntity {
    int getItemType();
}
