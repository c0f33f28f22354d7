package com.oblatia.framework.model;

/**
 * EventBus event: the app went to the background.
 */
public class EmptyMarker {
}
