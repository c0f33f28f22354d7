/*
 * Sends xlog output to Android logcat, and for fatal messages also shows a long toast on the main
 * thread. A single enabled flag, fixed at construction, gates every level; when it is false
 * nothing is written. Only the tag and message reach logcat, and the file, function, line and
 * thread details from xlog are dropped. After release the context and handler are null, so fatal
 * messages still go to logcat but no longer toast.
 */
package com.oblatia.sdk.common.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;

public class LogcatLogImp implements Log.LogImp {

    public static ChangeQuickRedirect redirect;
    /**
     * Set once in the constructor; every logX method returns early when it is false.
     */
    private boolean enabled;
    /**
     * Bound to the main looper at construction, so toasts posted from any logging thread run on
     * the UI thread; release clears it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only to build fatal-message toasts; release clears it so the logger stops holding it.
     */
    private Context context;

    public LogcatLogImp(Context context, boolean enabled) {
        this.enabled = enabled;
        this.context = context;
    }

    /**
     * Like the other levels, writes only when enabled and ignores filename, funcname, line, pid
     * and the thread ids.
     */
    @Override
    public void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, filename, funcname, Integer.valueOf(line), Integer.valueOf(pid), Long.valueOf(tid), Long.valueOf(maintid), log}, this, redirect, false, 19375, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported || !this.enabled) {
            return;
        }
        android.util.Log.v(tag, log);
    }

    @Override
    public void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, filename, funcname, Integer.valueOf(line), Integer.valueOf(pid), Long.valueOf(tid), Long.valueOf(maintid), log}, this, redirect, false, 19376, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported || !this.enabled) {
            return;
        }
        android.util.Log.i(tag, log);
    }

    @Override
    public void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, filename, funcname, Integer.valueOf(line), Integer.valueOf(pid), Long.valueOf(tid), Long.valueOf(maintid), log}, this, redirect, false, 19377, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported || !this.enabled) {
            return;
        }
        android.util.Log.d(tag, log);
    }

    @Override
    public void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, filename, funcname, Integer.valueOf(line), Integer.valueOf(pid), Long.valueOf(tid), Long.valueOf(maintid), log}, this, redirect, false, 19378, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported || !this.enabled) {
            return;
        }
        android.util.Log.w(tag, log);
    }

    @Override
    public void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, filename, funcname, Integer.valueOf(line), Integer.valueOf(pid), Long.valueOf(tid), Long.valueOf(maintid), log}, this, redirect, false, 19379, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported || !this.enabled) {
            return;
        }
        android.util.Log.e(tag, log);
    }

    /**
     * Writes at logcat error level, then posts a long toast of the same message to the main
     * thread.
     */
    @Override
    public void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, final String log) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, filename, funcname, Integer.valueOf(line), Integer.valueOf(pid), Long.valueOf(tid), Long.valueOf(maintid), log}, this, redirect, false, 19380, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported || !this.enabled) {
            return;
        }
        android.util.Log.e(tag, log);
        // Reads the fields into locals so the null check and the posted toast use one consistent
        // pair, even if release clears the fields on another thread meanwhile.
        final Handler handler = this.mainHandler;
        final Context toastContext = this.context;
        // Both are null after release; then only the logcat line is written.
        if (handler != null && toastContext != null) {
            handler.post(new Runnable() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void run() {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 19381, new Class[0], Void.TYPE);
                    if (!patchProxyResult.isSupported) {
                        Toast.makeText(toastContext, log, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @Override
    public int getLogLevel() {
        // 0 is xlog's lowest (verbose) level, so level filtering lets every call through to these
        // methods.
        return 0;
    }

    /**
     * Nothing is buffered in this class, so closing and flushing have no work to do.
     */
    @Override
    public void appenderClose() {
    }

    @Override
    public void appenderFlush(boolean isSync) {
    }

    /**
     * Drops the context and handler; the object stays usable, but fatal messages lose their toast.
     */
    @Override
    public void release() {
        this.context = null;
        this.mainHandler = null;
    }
}
