/*
 * Holds a key and a raw HashMap and, when run, passes both to JsInterface.shareToWechatFriend; the
 * map is kept by reference, so entries changed before run are what the call sees.
 */
package com.dalvatia;

import java.util.HashMap;

public final class JsMapTask implements Runnable {
    private final JsInterface jsInterface;
    private final String key;
    private final HashMap params;

    private JsMapTask(JsInterface jsInterface, String key, HashMap params) {
        this.jsInterface = jsInterface;
        this.key = key;
        this.params = params;
    }

    public static Runnable of(JsInterface jsInterface, String key, HashMap params) {
        return new JsMapTask(jsInterface, key, params);
    }

    @Override
    public void run() {
        jsInterface.shareToWechatFriend(key, params);
    }
}
