/*
 * Captures an OpenAppEntity and a text string and, when run, hands both unchanged to
 * JsInterface.openAppWithCallback, so the call can be scheduled as a Runnable; of is the only way
 * to build one.
 */
package com.dalvatia;

import com.quasalia.entity.OpenAppEntity;

public final class OpenAppTask implements Runnable {
    private final JsInterface jsInterface;
    private final OpenAppEntity entity;
    private final String text;

    private OpenAppTask(JsInterface jsInterface, OpenAppEntity entity, String text) {
        this.jsInterface = jsInterface;
        this.entity = entity;
        this.text = text;
    }

    public static Runnable of(JsInterface jsInterface, OpenAppEntity entity, String text) {
        return new OpenAppTask(jsInterface, entity, text);
    }

    @Override
    public void run() {
        jsInterface.openAppWithCallback(entity, text);
    }
}
