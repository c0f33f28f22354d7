// Stand-in for the Qiyu (NetEase) customer-service module (not served by any registry): only the members this app calls.
package com.qiyu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in: the customer-service SDK is absent, so the chat cannot be opened. It keeps the
 * state the app sets (set up, bound user, main activity) and logs every request it cannot serve.
 */
public class CustomerServiceManager {
    private static final String TAG = "CustomerService";
    private static final CustomerServiceManager INSTANCE = new CustomerServiceManager();

    private boolean setUp;
    private boolean bound;
    private Class<? extends Activity> mainActivity;

    public static CustomerServiceManager getInstance() {
        return INSTANCE;
    }

    public void setMainActivity(Class<? extends Activity> activityClass) {
        mainActivity = activityClass;
    }

    public void setup(Context context, boolean withNotification) {
        setUp = true;
    }

    public void bind(Context context) {
        bound = setUp;
    }

    public void update(Context context) {
        // no unread messages without the service
    }

    public void startChat(Context context, String source, String title) {
        unavailable("startChat", title);
    }

    public void openChat(Context context, String source, String title) {
        unavailable("openChat", title);
    }

    public void openCustomerService(Context context, String source, String title) {
        unavailable("openCustomerService", title);
    }

    public void clearCache() {
        // nothing cached
    }

    public void logout(Context context) {
        bound = false;
    }

    public void release(Context context) {
        release(context, true);
    }

    public void release(Context context, boolean logout) {
        if (logout) {
            bound = false;
        }
        setUp = false;
    }

    private void unavailable(String what, String title) {
        Log.w(TAG, what + "(" + title + "): customer service is not available on this build");
    }
}
