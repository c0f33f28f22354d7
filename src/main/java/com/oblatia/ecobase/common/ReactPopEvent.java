package com.oblatia.ecobase.common;

/**
 * Posted on the event bus when a React Native page asks to be closed.
 */
public class ReactPopEvent {
}
