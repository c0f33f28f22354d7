package com.quavolix.frescopainter;

/**
 * Corner radii in px of a rounded image. -1 on every corner means "not set".
 */
public class CornerRadii {

    private int topLeft;
    private int topRight;
    private int bottomRight;
    private int bottomLeft;

    public CornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    public int getTopLeft() {
        return topLeft;
    }

    public void setTopLeft(int topLeft) {
        this.topLeft = topLeft;
    }

    public int getTopRight() {
        return topRight;
    }

    public void setTopRight(int topRight) {
        this.topRight = topRight;
    }

    public int getBottomRight() {
        return bottomRight;
    }

    public void setBottomRight(int bottomRight) {
        this.bottomRight = bottomRight;
    }

    public int getBottomLeft() {
        return bottomLeft;
    }

    public void setBottomLeft(int bottomLeft) {
        this.bottomLeft = bottomLeft;
    }

    public CornerRadii copy() {
        return new CornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * Whether any corner has a radius above zero.
     */
    public boolean hasRadius() {
        return topLeft > 0 || topRight > 0 || bottomRight > 0 || bottomLeft > 0;
    }
}
