package com.quasalia.ui.home;

/**
 * A view whose content scrolls vertically and tells how far.
 */
public interface Scrollable {
    int getCurrentScrollY();
}
