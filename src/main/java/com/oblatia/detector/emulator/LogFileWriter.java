/*
 * Keeps one log file in external storage: createLogFile deletes any old copy and makes an empty
 * one, then each writeLog call appends text to it and echoes it to logcat. writeLog does nothing
 * until createLogFile has made the file.
 */
package com.oblatia.detector.emulator;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class LogFileWriter {

	public static ChangeQuickRedirect quickRedirect;

	/**
	 * Null until createLogFile sets it.
	 */
	private static File logFile;

	public static void createLogFile() {

		// When the patch proxy reports the call handled, the method returns before touching the
		// file.
		if (PatchProxy.proxy(new Object[0], null, quickRedirect, true, 7650, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		logFile = new File(Environment.getExternalStorageDirectory() + "/panghu.log");

		// Deleting first gives every run an empty log.
		if(logFile.exists()){
			logFile.delete();
		}
		try {
			logFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeLog(String tag,String logStr){

		if (PatchProxy.proxy(new Object[]{tag, logStr}, null, quickRedirect, true, 7651, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Skips null or empty text, and any call made before the file exists.
		if(TextUtils.isEmpty(logStr) || logFile == null || !logFile.exists()){
			return;
		}

		FileOutputStream fos = null;
		try {
		    // Append mode keeps earlier entries; no newline is added, so callers must supply
		    // separators.
		    fos = new FileOutputStream(logFile, true);
			fos.write((logStr).getBytes("UTF-8"));
			// Reached only after the write succeeds.
			Log.e(tag, logStr);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

}
