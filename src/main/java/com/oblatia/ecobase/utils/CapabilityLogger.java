/*
 * Buffers diagnostic text and main-thread stack samples in one shared static StringBuilder and
 * appends it to a file on external storage, with the work done on a dedicated "log" HandlerThread.
 * postFlush schedules flushTask; if the task runs while nothing is pending, it samples the main
 * thread's stack into the buffer, and cancelFlush drops it if it is still queued. appendLog
 * prepends a message, marks the buffer pending and queues flushTask, which then writes the whole
 * buffer and clears it. All buffer access is synchronized on logBuffer.
 */
package com.oblatia.ecobase.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CapabilityLogger {
    /**
     * Created eagerly during class initialization, so the log thread starts on first use of the
     * class.
     */
    private static CapabilityLogger instance = new CapabilityLogger();
    private HandlerThread logThread;
    private Handler handler;

    private static boolean pendingFlush = false;
    private static final long flushDelayMs = 80;
    private static StringBuilder logBuffer = new StringBuilder();

    private static final String logFileName = "youzijie-capability.txt";

    private static Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            // 有待写入的日志时落盘，否则记录主线程当前堆栈
            synchronized (logBuffer) {
                if (pendingFlush) {
                    // writeToFile empties the buffer afterwards; re-entering the logBuffer lock
                    // there is allowed because Java monitors are reentrant.
                    writeToFile("\n" + logBuffer.toString());
                    pendingFlush = false;
                } else {
                    StackTraceElement[] elements = Looper.getMainLooper().getThread().getStackTrace();
                    logBuffer.append("\n");
                    for (StackTraceElement element : elements) {
                        logBuffer.append(element.toString() + "\n");
                    }
                }
            }
        }
    };

    private CapabilityLogger() {
        logThread = new HandlerThread("log");
        logThread.start();
        handler = new Handler(logThread.getLooper());
    }

    public static void writeToFile(String content) {
        // When storage is not mounted, nothing is written and the buffer is kept, so later content
        // accumulates in it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardPath = Environment.getExternalStorageDirectory();
            File file = new File(sdCardPath, logFileName);
            FileWriter fileWriter = null;
            BufferedWriter writer = null;
            try {
                // Opens in append mode, so each flush adds to the end of the existing file.
                fileWriter = new FileWriter(file, true);
                writer = new BufferedWriter(fileWriter);
                writer.write(content);
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after success or failure, so the buffer is reported to LogMonitor and
                // cleared even if the write threw.
                synchronized (logBuffer) {
                    LogMonitor.log("LogMonitor-80", logBuffer.toString());
                    logBuffer.delete(0, logBuffer.length());
                }
                try {
                    if (fileWriter != null) {
                        fileWriter.close();
                    }
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void appendLog(String log) {
        synchronized (logBuffer) {
            pendingFlush = true;
            // Inserting at index 0 puts the newest message ahead of any stack samples already
            // buffered.
            logBuffer.insert(0, log);
        }
        handler.post(flushTask);
    }

    public static CapabilityLogger getInstance() {
        return instance;
    }

    public void postFlush(long delayMs) {
        handler.postDelayed(flushTask, delayMs);
    }

    public void cancelFlush() {
        // A null token removes every pending callback on the log handler, including flushTask
        // posts queued by appendLog.
        handler.removeCallbacksAndMessages(null);
    }

    public void deleteLogFile() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardPath = Environment.getExternalStorageDirectory();
            File file = new File(sdCardPath, logFileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

}
