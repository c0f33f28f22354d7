/*
 * Delivers three untyped result objects together in one call.
 */
package com.oblatia.framework.ui.callback;

public interface TripleObjectCallback {
    void onResult(Object result1, Object result2, Object result3);
}
