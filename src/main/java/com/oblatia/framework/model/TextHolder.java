package com.oblatia.framework.model;

/**
 * EventBus event: a fragment is gone; text is its name.
 */
public class TextHolder {
    private final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
