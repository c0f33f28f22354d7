package com.oblatia.framework.common;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Something the UI does when the user confirms (e.g. go to the login page); travels in intents.
 */
public interface UIAction extends Serializable {
    void fire(Context context, View view);
}
