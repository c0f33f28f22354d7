/*
 * A plain mutable holder that pairs an int id and a name with an int color. Each field has one
 * getter and one setter, and the fields start at 0, null and 0.
 */
package com.oblatia.framework.ui.rnskin;

import com.meituan.robust.ChangeQuickRedirect;

public class SkinEntry {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int id;
    private String name;
    private int color;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
