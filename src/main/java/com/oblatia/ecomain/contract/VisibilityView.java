/*
 * Receives visibility changes as two separate boolean callbacks, visible and hidden.
 */
package com.oblatia.ecomain.contract;

/**
 * 可见UI
 */
public interface VisibilityView {
    void onVisibleChange(boolean visible);
    void onHiddenChange(boolean hidden);
}
