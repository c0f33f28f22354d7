// Stand-in for android.net.http.RequestQueue (hidden class of org.apache.http.legacy, not in android-all): the field type the app declares.
package android.net.http;

import android.content.Context;

/** Only held by the app, never used for requests. */
public class RequestQueue {
    private final Context context;

    public RequestQueue(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
