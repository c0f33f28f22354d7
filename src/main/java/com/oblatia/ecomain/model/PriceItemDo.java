package com.oblatia.ecomain.model;

/**
 * One size step of a price text: characters up to position are drawn at fontSize (sp).
 */
public class PriceItemDo {
    private final float fontSize;
    private final int position;

    public PriceItemDo(float fontSize, int position) {
        this.fontSize = fontSize;
        this.position = position;
    }

    public float getFontSize() {
        return fontSize;
    }

    public int getPosition() {
        return position;
    }
}
