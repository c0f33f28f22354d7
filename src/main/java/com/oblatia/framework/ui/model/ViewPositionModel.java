package com.oblatia.framework.ui.model;

import java.io.Serializable;

/**
 * Where a child of a list sits: its top (px from the list's top) and its height.
 */
public class ViewPositionModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int top;
    public int height;

    public ViewPositionModel() {
    }

    public ViewPositionModel(int top, int height) {
        this.top = top;
        this.height = height;
    }

    public int getBottom() {
        return top + height;
    }

    /** Part of the child (0..1) visible in a list of the given height. */
    public float visibleRatio(int listHeight) {
        if (height <= 0) {
            return 0f;
        }
        int visibleTop = Math.max(top, 0);
        int visibleBottom = Math.min(getBottom(), listHeight);
        return Math.max(0, visibleBottom - visibleTop) / (float) height;
    }

    @Override
    public String toString() {
        return "ViewPositionModel{top=" + top + ", height=" + height + "}";
    }
}
