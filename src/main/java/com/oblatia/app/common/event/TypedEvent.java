/*
 * Event with an int type, an enabled flag and two int values; the three-argument constructor
 * stores value in secondaryValue when type is TYPE_4 and in primaryValue otherwise.
 */
package com.oblatia.app.common.event;

public class TypedEvent {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;

    public int type;
    public boolean enabled;
    public int primaryValue;
    public int secondaryValue;

    public TypedEvent(int type) {
        this.type = type;
    }

    public TypedEvent(int type, int primaryValue) {
        this.type = type;
        this.primaryValue = primaryValue;
    }

    public TypedEvent(int type, int value, boolean enabled) {
        this.type = type;
        // new TypedEvent(4, 7, true) sets secondaryValue to 7 and leaves primaryValue 0, while new
        // TypedEvent(2, 7, true) sets primaryValue to 7.
        switch (type) {
            case TYPE_4:
                secondaryValue = value;
                break;
            default:
                primaryValue = value;
                break;
        }
        this.enabled = enabled;
    }
}
