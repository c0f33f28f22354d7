package com.oblatia.app.common.door.controller;

/**
 * A step run before or after the door configs are fetched.
 */
public interface DoorCallback {
    void call();
}
