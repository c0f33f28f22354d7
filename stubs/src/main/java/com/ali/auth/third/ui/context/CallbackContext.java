// Stand-in for the Alibaba auth (Baichuan login) SDK (not served by any registry): activity-result relay.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {
    /** Login results come back through here; with no login page ever started there is none to handle. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
