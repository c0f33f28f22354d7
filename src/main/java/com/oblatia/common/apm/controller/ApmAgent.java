package com.oblatia.common.apm.controller;

import android.content.Context;

/**
 * APM 入口：保存应用 context
 */
public class ApmAgent {

    private static Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
