package com.oblatia.framework.model;

/**
 * EventBus event: the app came back to the foreground.
 */
public class FlagText {
}
