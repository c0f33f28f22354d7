package com.oblatia.framework.model;

/**
 * EventBus event: a fragment became visible; text is its name.
 */
public class LabelHolder {
    private final String text;

    public LabelHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
