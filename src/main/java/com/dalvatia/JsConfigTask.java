/*
 * Puts a JsInterface.notifyConfigReady call behind a Runnable. The JSConfig captured at create is
 * the same object delivered when run executes.
 */
package com.dalvatia;

import com.quasalia.entity.JSConfig;

/**
 * JavaScript 配置任务适配类
 */
public final class JsConfigTask implements Runnable {
    private final JsInterface owner;
    private final JSConfig config;
    
    private JsConfigTask(JsInterface owner, JSConfig config) {
        this.owner = owner;
        this.config = config;
    }
    
    public static Runnable create(JsInterface owner, JSConfig config) {
        return new JsConfigTask(owner, config);
    }
    
    @Override
    public void run() {
        owner.notifyConfigReady(config);
    }
}
