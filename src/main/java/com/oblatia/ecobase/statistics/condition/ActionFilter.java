/*
 * Filters report whether they are enabled, plus an identifying key.
 */
package com.oblatia.ecobase.statistics.condition;

public interface ActionFilter {

    boolean isEnabled();

    String getKey();
}
