/*
 * Single-method callback that hands the implementer one int type value.
 */
package com.oblatia.ecomain.callback;

/**
 * 风格切换监听
 */

public interface StyleChangeListener {

    void onChangeStyle(int type);
}
