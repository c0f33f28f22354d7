/*
 * Wraps the orhanobut Logger behind static methods that print nothing until init has been called
 * with isLog true. init stores that flag in a shared static field and sets the library's global
 * settings, so every later call from any class uses that tag and format. Each level method turns
 * its tag and message into strings by concatenation and passes them to the library. Any exception
 * the library throws is printed and swallowed, so logging never interrupts the caller.
 */
package com.library.util;

import com.orhanobut.logger.LogLevel;

/** ** Development Log Debugger ***/
public class Logger {
	/**
	 * Shared by every method and false until init sets it, so calls made before init produce no
	 * output.
	 */
	private static boolean enabled = false;

    /**
     * enabled is assigned before the library is configured, so isLog false silences every method
     * even though the library is still set up with the tag.
     */
    public static void init(String tag, boolean isLog){
        enabled = isLog;
        com.orhanobut.logger.Logger.init(tag)
                .methodCount(3)
                .hideThreadInfo()
                .logLevel(LogLevel.FULL)
                .methodOffset(5);
    }

	public static void debug(String message)
	{
		if (enabled) {
			try {
				// Concatenating with an empty string turns a null message into the text null
				// instead of passing null on.
				com.orhanobut.logger.Logger.d(""+message, new Object[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void debug(String tag, String message)
	{
		if (enabled) {
			try {
				com.orhanobut.logger.Logger.t(""+tag).d(""+message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Passes null as the tag, while the two-string overload above treats its first argument as the
	 * tag.
	 */
	public static void debug(String message, Exception exception)
	{
		if (enabled) {
			try {
				com.orhanobut.logger.Logger.log(com.orhanobut.logger.Logger.DEBUG, null, ""+message, exception);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Takes the message before the tag, the reverse of debug(tag, message) above, so the order of
	 * the two strings decides which one becomes the tag.
	 */
	public static void debug(String message, String tag, Throwable exception)
	{
		if (enabled) {
			try {
				com.orhanobut.logger.Logger.log(com.orhanobut.logger.Logger.DEBUG, ""+tag, ""+message, exception);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void verbose(String message)
	{
		if (enabled) {
			try {
				com.orhanobut.logger.Logger.v(""+message, new Object[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void verbose(String tag, String message)
	{
		if (enabled) {
			try {
				com.orhanobut.logger.Logger.t(""+tag).v(""+message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void verbose(String tag, String message, Exception e)
	{
		if (enabled) {
			try {
				com.orhanobut.logger.Logger.log(com.orhanobut.logger.Logger.VERBOSE, ""+tag, ""+message, e);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	public static void info(String message)
	{
		if (enabled) {
			try {
				com.orhanobut.logger.Logger.i(""+message, new Object[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void info(String tag, String message)
	{
		if (enabled) {
			try {
				com.orhanobut.logger.Logger.t(""+tag).i(""+message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void warning(String message)
	{
		if (enabled) {
			try {
				com.orhanobut.logger.Logger.w(""+message, new Object[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void warning(String tag, String message)
	{
		if (enabled) {
			try {
				com.orhanobut.logger.Logger.t(""+tag).w(""+message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void error(String message)
	{
		if (enabled) {
			try {
				com.orhanobut.logger.Logger.e(""+message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void error(String tag, String message)
	{
		if (enabled) {
			try {
				com.orhanobut.logger.Logger.t(""+tag).e(""+message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void error(String tag, String message, Exception e)
	{
		if (enabled) {
			try {
				com.orhanobut.logger.Logger.log(com.orhanobut.logger.Logger.ERROR, ""+tag, ""+message, e);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Both d and log forward to debug(message), so they share its enabled check and its error
	 * handling.
	 */
	public static void d(String message)
	{
		debug(message);
	}

	public static void log(String message)
	{
		debug(message);
	}
}
