/*
 * Holds an Android Context passed at construction in a private field.
 */
package com.oblatia.ecomain.binder;

import android.content.Context;

public class ContextHolder {

    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
