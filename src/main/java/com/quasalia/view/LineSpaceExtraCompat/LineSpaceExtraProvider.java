/*
 * Lets a view report the pixels of trailing spacing that a container should trim.
 */
package com.quasalia.view.LineSpaceExtraCompat;

public interface LineSpaceExtraProvider {
    int getSpaceExtra();
}
