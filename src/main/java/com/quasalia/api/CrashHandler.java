/*
 * Turns uncaught exceptions into crash log files on external storage, then ends the process. init
 * installs the singleton as the default uncaught-exception handler and keeps the one it replaced.
 * When a thread dies, uncaughtException calls handleCrash, which shows a toast, fills deviceInfo,
 * prunes the log directory and writes a new log. The context saved by init feeds the toast and
 * collectDeviceInfo, so init must run before any crash. Each method except the constructor first
 * asks PatchProxy whether a redirect is registered on changeQuickRedirect; if one is, it returns
 * that result instead of running its body.
 */
package com.quasalia.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * deleteOldLogs trims the directory to this count before saveCrashLog adds its file. With 20
	 * logs present, the 5 oldest go and the directory ends with 16.
	 */
	public static final int MAX_LOG_FILES = 15;

	public static final String crashLogDir = Environment
			.getExternalStorageDirectory().getAbsolutePath() + File.separator
			+ "QuasaliaCrash" + File.separator;

	public static final String LOG_TAG = "CrashHandler";

	Throwable lastThrowable;

	/**
	 * The handler installed before init; it gets the crash only when handleCrash returns false.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Filled by collectDeviceInfo and written by saveCrashLog. Being a HashMap, its key order in
	 * the log is unspecified, and a later collection overwrites the same keys.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();

	/**
	 * Gives six dash-separated numeric fields, year through second, with no colons or spaces. It
	 * serves as both the first log line and part of the file name.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");

	private Context context;

	private static CrashHandler instance;

	private CrashHandler() {

	}

	public static CrashHandler getInstance() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect,
				true, 1039, new Class[0], CrashHandler.class)) {
			return (CrashHandler) PatchProxy.accessDispatch(new Object[0],
					null, changeQuickRedirect, true, 1039);
		}
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	public void init(Context context) {
		if (PatchProxy.isSupport(new Object[] { context }, this,
				changeQuickRedirect, false, 1040,
				new Class[] { Context.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { context }, this,
					changeQuickRedirect, false, 1040);
			return;
		}
		// Skipping when this handler is already installed keeps a repeated init from saving it as
		// its own fallback, which would make uncaughtException call itself. It also means only the
		// first install sets context.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			this.context = context;
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}

	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		if (PatchProxy.isSupport(new Object[] { thread, e }, this,
				changeQuickRedirect, false, 1041, new Class[] { Thread.class,
						Throwable.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { thread, e }, this,
					changeQuickRedirect, false, 1041);
			return;
		}
		// handleCrash's body returns false only for a null throwable, so normally the previous
		// handler is not called and the process is ended here.
		if (!handleCrash(e) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, e);
		} else {
			try {
				// The pause gives the toast started by handleCrash time to appear before the
				// process is killed.
				Thread.sleep(2000);
			} catch (InterruptedException ex) {
				Log.e(LOG_TAG, "error : ", ex);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}

	}

	public void collectDeviceInfo(Context ctx) {
		if (PatchProxy.isSupport(new Object[] { ctx }, this,
				changeQuickRedirect, false, 1042,
				new Class[] { Context.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { ctx }, this,
					changeQuickRedirect, false, 1042);
			return;
		}
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, "an error occured when collect package info", e);
		}
		// Reads every field declared on Build by reflection; get(null) suits static fields. A null
		// value throws on toString, which the catch logs before the loop moves to the next field.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				Log.e(LOG_TAG, "an error occured when collect crash info", e);
			}

		}
	}

	private int saveCrashLog(Throwable ex) {
		if (PatchProxy.isSupport(new Object[] { ex }, this,
				changeQuickRedirect, false, 1043,
				new Class[] { Throwable.class }, int.class)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[] { ex },
					this, changeQuickRedirect, false, 1043)).intValue();
		}
		long now = System.currentTimeMillis();
		String timeString = dateFormat.format(new Date());
		// Log layout: a timestamp line, one key=value line per deviceInfo entry, then the stack
		// traces and a blank line.
		StringBuffer sb = new StringBuffer();
		sb.append(timeString + "\n");
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();

		sb.append(writer.toString()).append("\n");
		// The millisecond suffix keeps two crashes within the same second in separate files.
		String fileName = "crash-" + timeString + "-" + now + ".log";
		// When external storage is not mounted nothing is written, and the method still returns 1.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				File dir = new File(crashLogDir);
				if (!dir.exists()) {
					dir.mkdir();
				}
				// The file is opened in append mode. The finally block closes it even if write
				// throws, and the IOException is then printed rather than rethrown, so crash
				// handling carries on.
				FileOutputStream fos = new FileOutputStream(new File(dir,
						fileName), true);
				try {
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return 1;
	}

	/**
	 * Counts every entry in the directory, not only crash logs. A missing path, or one that is not
	 * a directory, leaves everything untouched.
	 */
	private int deleteOldLogs(String location) {
		if (PatchProxy.isSupport(new Object[] { location }, this,
				changeQuickRedirect, false, 1044,
				new Class[] { String.class }, int.class)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[] { location },
					this, changeQuickRedirect, false, 1044)).intValue();
		}
		File filelocation = new File(location);
		if (filelocation.isDirectory()) {
			File[] files = filelocation.listFiles();
			if (files != null && files.length > MAX_LOG_FILES) {
				// Sorted oldest first, so with 18 entries the loop deletes indices 0 to 2, the
				// three oldest, and keeps the 15 newest.
				Arrays.sort(files, fileComparator);
				for (int i = 0; i < files.length - MAX_LOG_FILES; i++) {
					files[i].delete();
				}
			}
		}
		return 1;
	}

	Comparator<File> fileComparator = new Comparator<File>() {
		public int compare(File file1, File file2) {
			int r = 0;
			if (PatchProxy.isSupport(new Object[] { file1, file2 }, this,
					changeQuickRedirect, false, 1046, new Class[] { File.class,
							File.class }, int.class)) {
				return ((Integer) PatchProxy.accessDispatch(new Object[] {
						file1, file2 }, this, changeQuickRedirect, false, 1046))
						.intValue();
			}
			if (file1.lastModified() > file2.lastModified()) {
				r = 1;
			} else if (file1.lastModified() < file2.lastModified()) {
				r = -1;
			}
			return r;
		}
	};

	private boolean handleCrash(Throwable ex) {
		if (PatchProxy.isSupport(new Object[] { ex }, this,
				changeQuickRedirect, false, 1045, new Class[] { Throwable.class },
				boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[] { ex }, this,
					changeQuickRedirect, false, 1045)).booleanValue();
		}
		if (ex == null) {
			return false;
		}
		// Toast needs a prepared Looper on the calling thread, so a fresh thread prepares its own.
		// Looper.loop does not return, which keeps that thread alive until the process is killed.
		new Thread() {
			public void run() {
				if (PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 1047, new Class[0],
						void.class)) {
					PatchProxy.accessDispatch(new Object[0], this,
							changeQuickRedirect, false, 1047);
					return;
				}
				Looper.prepare();
				Toast.makeText(context, "很抱歉,程序出现异常", Toast.LENGTH_LONG)
						.show();
				Looper.loop();
			}
		}.start();
		// Pruning runs before saving, so the log about to be written is not counted against
		// MAX_LOG_FILES.
		collectDeviceInfo(context);
		deleteOldLogs(crashLogDir);
		saveCrashLog(ex);
		return true;
	}
}
