/*
 * Declares a getter for an app bar status, plus two status constants.
 */
package com.quasalia.ui.search.appbar;

/**
 *  Appbar状态提供者
 */
public interface AppBarStatusProvider {
    static final int STATUS_FIRST = 1;
    static final int STATUS_SECOND = 2;

    int getAppBarLayoutStatus();

}
