/*
 * Registers AppDebugMenu as a debug page for a given activity after a delay. scheduleDebugMenu
 * only posts a Runnable and returns at once. The Runnable later calls
 * RocketRegistrar.from(activity).register(AppDebugMenu.class) on the thread that scheduled it.
 */
package com.quasalia.debug;

import android.app.Activity;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.plugin.rocket.RocketRegistrar;

/**
 * 切换测试环境等调试工具
 */
public class DebugMenuLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 5秒之后显示菜单
     */
    public static void scheduleDebugMenu(final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 1134, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, null, changeQuickRedirect, true, 1134, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread. The activity stays referenced until the 5000 ms
        // delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1135, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1135, new Class[0], Void.TYPE);
                    return;
                }
                RocketRegistrar.from(activity).register(AppDebugMenu.class);
            }
        }, 5000);
    }
}
