// Stand-in for the com.permission.request runtime-permission helper (private, not served by any registry): only the members this app calls.
package com.permission.request;

import android.app.Activity;

import rx.Observable;

/** Asks Android for the given permissions; emits true once when all of them are granted, else false. */
public class PermissionRequester {
    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return new com.b.a.c(activity).c(permissions);
    }
}
