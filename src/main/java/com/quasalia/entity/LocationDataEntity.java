/*
 * Adds a LocationPosition to the fields inherited from BaseH5Entity, stored in a package-private
 * field with a plain getter and setter.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class LocationDataEntity  extends  BaseH5Entity {
    public static ChangeQuickRedirect changeQuickRedirect;
    LocationPosition position;

    public LocationPosition getPosition() {
        return position;
    }

    public void setPosition(LocationPosition position) {
        this.position = position;
    }


}
