package com.quasalia.ui.home;

/**
 * Direction of the last scroll of a gesture: the content moved up, down, or stayed.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
