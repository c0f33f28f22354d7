/*
 * CodedEvent with a public name; both constructors leave code at zero, not DEFAULT_CODE, and the
 * name-only one leaves data null.
 */
package com.oblatia.app.common.event;

public class NamedEvent extends CodedEvent {
    public String name;

    public NamedEvent(String name, Object o) {
        this.name = name;
        data = o;
    }

    public NamedEvent(String name) {
        this.name = name;
    }
}
