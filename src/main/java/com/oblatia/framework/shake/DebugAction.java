/*
 * Callback that runs when its row is tapped in DebugDialog's list.
 */
package com.oblatia.framework.shake;

public interface DebugAction {
    public void run();
}
