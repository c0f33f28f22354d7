package com.quasalia.utils.search;

import java.io.Serializable;

/**
 * Position and size of the search box a search screen opens from, passed as an intent extra so
 * the new screen can animate from it (and back to it).
 */
public class ViewAttr implements Serializable {
    private int id;
    private int startX;
    private int startY;
    private int width;
    private int height;
    private int bottomMargin;
    private int parentHeight;
    private int animType;
    private String key;

    public ViewAttr(int id, int startX, int startY, int width, int height) {
        this.id = id;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public int getParentHeight() {
        return parentHeight;
    }

    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    public int getAnimType() {
        return animType;
    }

    public void setAnimType(int animType) {
        this.animType = animType;
    }

    /** Class name of the activity the search opened from. */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
