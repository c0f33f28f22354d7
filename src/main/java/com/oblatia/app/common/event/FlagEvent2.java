/*
 * Event carrying a single public boolean flag set at construction.
 */
package com.oblatia.app.common.event;

public class FlagEvent2 {
    public boolean flag;

    public FlagEvent2(boolean flag) {
        this.flag = flag;
    }
}
