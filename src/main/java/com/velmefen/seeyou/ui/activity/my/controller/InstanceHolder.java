/*
 * Holds a single lazily created InstanceHolder, with no state, returned by getInstance.
 */
package com.velmefen.seeyou.ui.activity.my.controller;

public class InstanceHolder {
    private static InstanceHolder instance = null;

    public static InstanceHolder getInstance() {
        if (instance == null) {
            instance = new InstanceHolder();
        }
        return instance;
    }
}
