// Stand-in for the XRefreshView pull-to-refresh library (not served by any registry): its small utility class.
package com.andview.refreshview.d;

import android.content.Context;
import android.content.res.Resources;

public class b {

    /** Fills the one number placeholder of a format string, e.g. "%d minutes ago". */
    public static String a(String format, int value) {
        return String.format(format, value);
    }

    /** Height of the system status bar in pixels, 0 when the platform does not say. */
    public static int e(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
