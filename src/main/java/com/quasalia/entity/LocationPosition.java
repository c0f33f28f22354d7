/*
 * Wraps a single LocationCoords value. Because the class is Serializable, Java serialization of an
 * instance with non-null coords needs LocationCoords to be serializable as well.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class LocationPosition implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    LocationCoords coords;

    public LocationCoords getCoords() {
        return coords;
    }

    public void setCoords(LocationCoords coords) {
        this.coords = coords;
    }
}
