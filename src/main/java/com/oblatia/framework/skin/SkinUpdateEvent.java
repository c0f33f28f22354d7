package com.oblatia.framework.skin;

/**
 * Posted on the EventBus when the skin changed (or the status bar must be redrawn); skinName is the
 * skin now applied, null for the default look or when unknown.
 */
public class SkinUpdateEvent {
    public final String skinName;

    public SkinUpdateEvent(String skinName) {
        this.skinName = skinName;
    }

    public String getSkinName() {
        return skinName;
    }
}
