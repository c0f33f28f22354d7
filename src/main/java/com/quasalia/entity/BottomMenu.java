/*
 * Describes a bottom menu as an integer type plus two separate lists of BottomMenuLine rows. The
 * getters return the stored list references unchanged, so callers share them and get null for a
 * line that was never set.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class BottomMenu {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int Type;
    private List<BottomMenuLine> Line1;
    private List<BottomMenuLine> Line2;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public List<BottomMenuLine> getLine1() {
        return Line1;
    }

    public void setLine1(List<BottomMenuLine> line1) {
        Line1 = line1;
    }

    public List<BottomMenuLine> getLine2() {
        return Line2;
    }

    public void setLine2(List<BottomMenuLine> line2) {
        Line2 = line2;
    }
}
