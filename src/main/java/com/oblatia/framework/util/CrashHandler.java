/*
 * Installs a process-wide handler for uncaught exceptions that writes the stack trace to a
 * timestamped log file on external storage and then ends the process. getInstance hands out one
 * shared object, and init stores the context and puts that object in place of the previous default
 * handler. uncaughtException sends each crash through handleException into saveCrashInfo, then
 * sleeps and kills the process. Each method first asks PatchProxy whether a patch takes over the
 * call and, if so, returns that result instead of running its own body.
 */
package com.oblatia.framework.util;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.FileUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CrashHandler  implements Thread.UncaughtExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "CrashManager";

    /**
     * The handler that was the default before init, kept so a crash can still be passed on to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static CrashHandler instance;
    private Context context;

    private static final String FILE_SUFFIX = ".cr";

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18104,
                new Class[0], CrashHandler.class);
        if (result.isSupported) {
            return (CrashHandler) result.result;
        }
        // Creates the single instance on the first call, and later calls return the same object.
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18105,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // saveCrashInfo reads the package name from this context, so init must run before any
        // crash is logged.
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (PatchProxy.proxy(new Object[]{thread, ex}, this, changeQuickRedirect, false, 18106,
                new Class[]{Thread.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        // In the shown code handleException returns true on every path, so the previous handler is
        // reached only when a patch makes it return false, and otherwise the process is ended
        // here.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Waits three seconds before killing the process, and an interrupt only logs and
                // goes straight on to the kill.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "Error : ", e);
            }

            Process.killProcess(Process.myPid());
            // Exit status 10 applies only if killProcess has not already ended the process.
            System.exit(10);
        }
    }

    private boolean handleException(Throwable throwable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 18107,
                new Class[]{Throwable.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null throwable skips logging but still counts as handled.
        if (throwable == null) {
            return true;
        } else {
            try {
                throwable.printStackTrace();
                this.saveCrashInfo(throwable);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    private void saveCrashInfo(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 18108,
                new Class[]{Throwable.class}, void.class).isSupported) {
            return;
        }
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();

            // Walks the cause chain, appending each cause's full trace after the top-level one.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }

            String result = stringWriter.toString();
            printWriter.close();
            StringBuilder stringBuilder = new StringBuilder();
            Calendar c = (Calendar) Calendar.getInstance().clone();
            String time = (new SimpleDateFormat("yyyy-M-d hh:mm:ss")).format(c.getTime());
            stringBuilder.append("crash_log_time:").append(time).append("\n");
            stringBuilder.append("crash_log:").append("\n");
            stringBuilder.append(result).append("\n");
            String dataPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/oblatia";
            // The file name is the app package name, a dash, the formatted time and ".log".
            String filePath = PackageUtil.getPackageInfo(this.context).packageName + "-" + time + ".log";

            try {
                File dir = new File(dataPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // Clear out old logs once more than five have piled up
                File[] files = dir.listFiles();
                if (files != null && files.length > 5) {
                    // Every entry in the folder is deleted, not only the oldest: with six files
                    // present all six go, so only the new log remains after the write below.
                    for (int i = 0; i < files.length; ++i) {
                        files[i].delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This runs after the cleanup, so the fresh log is never among the deleted files.
            FileUtils.writeFile(dataPath + "/" + filePath, stringBuilder.toString(), (String) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
