// Stand-in for Tencent Mars xlog (not served by any registry): the Log facade and its LogImp hook.
package com.tencent.mars.xlog;

import android.os.Build;
import android.os.Looper;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Static logging facade. Lines go to the installed {@link LogImp}; with none installed they go to
 * android.util.Log. Lines below the implementation's level are dropped.
 */
public class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    /** Receives every log line with its call-site details. */
    public interface LogImp {
        void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        int getLogLevel();

        void appenderClose();

        void appenderFlush(boolean isSync);

        void release();
    }

    private static volatile LogImp logImp;

    private Log() {
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    public static int getLogLevel() {
        LogImp imp = logImp;
        return imp != null ? imp.getLogLevel() : LEVEL_VERBOSE;
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void appenderFlush(boolean isSync) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderFlush(isSync);
        }
    }

    public static void release() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.release();
        }
    }

    public static void f(String tag, String msg) {
        write(LEVEL_FATAL, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(LEVEL_ERROR, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(LEVEL_WARNING, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(LEVEL_INFO, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(LEVEL_DEBUG, tag, msg);
    }

    public static void v(String tag, String msg) {
        write(LEVEL_VERBOSE, tag, msg);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        String message = format == null ? "" : (obj == null || obj.length == 0 ? format : String.format(format, obj));
        StringWriter trace = new StringWriter();
        if (tr != null) {
            tr.printStackTrace(new PrintWriter(trace));
        }
        write(LEVEL_ERROR, tag, message + "  " + trace);
    }

    public static String getSysInfo() {
        return "[ ] VERSION.RELEASE:[" + Build.VERSION.RELEASE + "] VERSION.CODENAME:[" + Build.VERSION.CODENAME
                + "] VERSION.INCREMENTAL:[" + Build.VERSION.INCREMENTAL + "] BOARD:[" + Build.BOARD
                + "] DEVICE:[" + Build.DEVICE + "] DISPLAY:[" + Build.DISPLAY + "] FINGERPRINT:[" + Build.FINGERPRINT
                + "] HOST:[" + Build.HOST + "] MANUFACTURER:[" + Build.MANUFACTURER + "] MODEL:[" + Build.MODEL
                + "] PRODUCT:[" + Build.PRODUCT + "] TAGS:[" + Build.TAGS + "] TYPE:[" + Build.TYPE
                + "] USER:[" + Build.USER + "]";
    }

    private static void write(int level, String tag, String msg) {
        String text = msg == null ? "" : msg;
        LogImp imp = logImp;
        if (imp == null) {
            android.util.Log.println(androidPriority(level), tag, text);
            return;
        }
        if (level < imp.getLogLevel()) {
            return;
        }
        int pid = Process.myPid();
        long tid = Thread.currentThread().getId();
        long mainTid = Looper.getMainLooper() != null ? Looper.getMainLooper().getThread().getId() : tid;
        switch (level) {
            case LEVEL_VERBOSE:
                imp.logV(tag, "", "", 0, pid, tid, mainTid, text);
                break;
            case LEVEL_DEBUG:
                imp.logD(tag, "", "", 0, pid, tid, mainTid, text);
                break;
            case LEVEL_INFO:
                imp.logI(tag, "", "", 0, pid, tid, mainTid, text);
                break;
            case LEVEL_WARNING:
                imp.logW(tag, "", "", 0, pid, tid, mainTid, text);
                break;
            case LEVEL_ERROR:
                imp.logE(tag, "", "", 0, pid, tid, mainTid, text);
                break;
            default:
                imp.logF(tag, "", "", 0, pid, tid, mainTid, text);
                break;
        }
    }

    private static int androidPriority(int level) {
        switch (level) {
            case LEVEL_VERBOSE:
                return android.util.Log.VERBOSE;
            case LEVEL_DEBUG:
                return android.util.Log.DEBUG;
            case LEVEL_INFO:
                return android.util.Log.INFO;
            case LEVEL_WARNING:
                return android.util.Log.WARN;
            case LEVEL_ERROR:
                return android.util.Log.ERROR;
            default:
                return android.util.Log.ASSERT;
        }
    }
}
