package com.quasalia.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * A CookieJar whose cookies can be dropped: the session ones only, or all of them.
 */
public interface ClearableCookieJar extends CookieJar {

    /** Drops the cookies that live only for this session (no expiry). */
    void clearSession();

    /** Drops every cookie, the stored ones included. */
    void clear();
}
