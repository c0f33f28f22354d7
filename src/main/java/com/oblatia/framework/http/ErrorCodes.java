package com.oblatia.framework.http;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The business codes of the servers' answers that the app reacts to, and the api paths whose
 * errors are not shown to the user.
 * 5, 6: the server refuses the request (busy, blocked) - shown in a dialog;
 * 7: the token is no longer valid - the user must log in again;
 * 401: not authorized - shown in a dialog, the user must log in.
 */
public class ErrorCodes {
    public static final int CODE_SERVER_BUSY = 5;
    public static final int CODE_BLOCKED = 6;
    public static final int CODE_TOKEN_INVALID = 7;
    public static final int CODE_UNAUTHORIZED = 401;

    private static final List<Integer> HANDLED_CODES = Arrays.asList(CODE_SERVER_BUSY, CODE_BLOCKED,
            CODE_TOKEN_INVALID, CODE_UNAUTHORIZED);
    private static final List<Integer> LOGIN_CODES = Arrays.asList(CODE_TOKEN_INVALID, CODE_UNAUTHORIZED);
    private static final List<String> WHITELISTED_PATHS = new CopyOnWriteArrayList<>(Arrays.asList(
            "/v2/door", "/batch", "/apm", "/behavior", "/d/d.swf"));

    public static boolean isHandledCode(int code) {
        return HANDLED_CODES.contains(code);
    }

    public static boolean isLoginCode(int code) {
        return LOGIN_CODES.contains(code);
    }

    /**
     * Paths (background and statistics requests) whose error messages are not shown.
     */
    public static void addWhitelistedPath(String path) {
        if (!TextUtils.isEmpty(path) && !WHITELISTED_PATHS.contains(path)) {
            WHITELISTED_PATHS.add(path);
        }
    }

    public static boolean isWhitelistedPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String path : WHITELISTED_PATHS) {
            if (url.contains(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the answer to this request goes past the code-specific handling (dialogs, login) to
     * the plain message toast: true for every request the interceptors know.
     */
    public static boolean shouldSkipErrorHandling(Object requestInfo) {
        return requestInfo != null;
    }
}
