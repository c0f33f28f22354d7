/*
 * Mutable holder for one int index, kept in a public field.
 */
package com.oblatia.ecomain.model;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
