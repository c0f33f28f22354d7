/*
 * Formats any number of objects into one message and passes it to the static xlog Log at the
 * chosen level. The sink that receives it is whichever implementation was installed through
 * Log.setLogImp, such as LogcatLogImp from LogManager.init. Every method is static and keeps no
 * state apart from the redirect field. Through that field PatchProxy may supply a method's result
 * instead of running its body, when it reports support.
 */
package com.oblatia.sdk.common.log;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.StringUtils2;
import com.tencent.mars.xlog.Log;

/**
 * 描述：日志封装
 */
public class Logger {

    /**
     * Tag used by logSystemInfo; the other methods take the caller's tag.
     */
    public static final String LOG_TAG = "AMY_LOGGER";

    /**
     * Strings go in through String.valueOf and other objects as fastjson JSON text. Each is passed
     * with a newline and the result so far to StringUtils2.concat. Null entries are skipped, so no
     * params, or only nulls, give an empty string.
     */
    private static String format(Object... params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params}, null, redirect, true, 19366, new Class[]{Object[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String ret = "";
        // A null array, as opposed to a null element, makes this loop throw.
        for (Object param : params) {
            if (param != null) {
                if (param instanceof String) {
                    ret = StringUtils2.concat(ret, "\n", String.valueOf(param));
                } else {
                    ret = StringUtils2.concat(ret, "\n", JSON.toJSONString(param));
                }
            }
        }
        return ret;
    }

    /**
     * Fatal level: with LogcatLogImp installed this reaches logF, which also shows a toast when
     * enabled.
     */
    public static void fatal(String logTag, Object... params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{logTag, params}, null, redirect, true, 19367, new Class[]{String.class, Object[].class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        Log.f(logTag, format(params));
    }

    public static void error(String logTag, Object... params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{logTag, params}, null, redirect, true, 19368, new Class[]{String.class, Object[].class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        Log.e(logTag, format(params));
    }

    public static void warn(String logTag, Object... params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{logTag, params}, null, redirect, true, 19369, new Class[]{String.class, Object[].class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        Log.w(logTag, format(params));
    }

    public static void info(String logTag, Object... params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{logTag, params}, null, redirect, true, 19370, new Class[]{String.class, Object[].class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        Log.i(logTag, format(params));
    }

    public static void debug(String logTag, Object... params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{logTag, params}, null, redirect, true, 19371, new Class[]{String.class, Object[].class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        Log.d(logTag, format(params));
    }

    public static void verbose(String logTag, Object... params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{logTag, params}, null, redirect, true, 19372, new Class[]{String.class, Object[].class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        Log.v(logTag, format(params));
    }

    /**
     * Hands the throwable to xlog with the formatted params as the message, so the stack trace is
     * logged together with it.
     */
    public static void errorWithStack(String tag, Throwable t, Object... params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, t, params}, null, redirect, true, 19373, new Class[]{String.class, Throwable.class, Object[].class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        Log.printErrStackTrace(tag, t, format(params));
    }

    public static void logSystemInfo() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, redirect, true, 19374, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Logs xlog's system info string at error level, so it appears even when lower levels are
        // filtered out.
        Log.e(LOG_TAG, Log.getSysInfo());
    }
    public static ChangeQuickRedirect redirect;
}
