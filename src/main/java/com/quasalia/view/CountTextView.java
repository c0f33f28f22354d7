/*
 * A TextView that also carries a public int value, set by the two-argument constructor and
 * otherwise left at zero.
 */
package com.quasalia.view;

import android.content.Context;
import android.widget.TextView;

public class CountTextView extends TextView {
    public int value;

    public CountTextView(Context context) {
        super(context);
    }

    public CountTextView(Context context, int value) {
        super(context);
        this.value = value;
    }
}
