package com.quavolix.android.react.manager;

import android.app.Application;
import android.content.Context;

import com.quavolix.android.react.ReactManager;

/**
 * 页面协议（ProtocolWebBaseImp）使用的 React 管理入口：确保 ReactManager 以应用上下文初始化
 */
public class VelmefenReactManager {
    private final Context context;

    public VelmefenReactManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (ReactManager.getInstance().getApplication() == null && this.context instanceof Application) {
            ReactManager.init((Application) this.context);
        }
    }
}
