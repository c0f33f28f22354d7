/*
 * Guards report whether an action is allowed, plus an identifying code.
 */
package com.oblatia.ecobase.statistics.condition;

public interface ActionGuard {

    boolean isAllowed();

    String getCode();
}
