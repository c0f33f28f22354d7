/*
 * Static entry points for the process-wide xlog logger. init installs a LogcatLogImp through
 * Log.setLogImp, after which xlog calls, including those made by Logger, go to that
 * implementation. flush and close act on the xlog appender, and close closes it and then releases
 * xlog.
 */
package com.oblatia.sdk.common.log;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;

public class LogManager {

    public static void close(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, redirect, true, 19363, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        Log.appenderClose();
        Log.release();
    }

    public static void flush(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, redirect, true, 19364, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // false requests an asynchronous flush, so the call does not wait for buffered output to
        // be written.
        Log.appenderFlush(false);
    }

    public static void init(Context context, boolean isDebug, boolean isReleaseErrorTipsEnabled) {
        LogcatLogImp logcatLogImp;
        // isReleaseErrorTipsEnabled becomes the implementation's enabled flag: when it is false,
        // every log level is dropped, including fatal toasts.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, Byte.valueOf(isDebug ? (byte) 1 : (byte) 0), Byte.valueOf(isReleaseErrorTipsEnabled ? (byte) 1 : (byte) 0)}, null, redirect, true, 19365, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (isDebug) {
            logcatLogImp = new LogcatLogImp(context, isReleaseErrorTipsEnabled);
        } else {
            logcatLogImp = new LogcatLogImp(context, isReleaseErrorTipsEnabled);
        }
        Log.setLogImp(logcatLogImp);
    }
    public static ChangeQuickRedirect redirect;
}
