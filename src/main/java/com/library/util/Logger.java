package com.library.util;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.b;

/** ** Development Log Debugger ***/
public class Logger {
	/**
	 * Stays false until init runs, so every call before init does nothing.
	 */
	private static boolean enabled = false;

    /**
     * The enabled flag follows isLog, but the chained configuration runs whether or not logging is
     * enabled.
     */
    public static void init(String tag, boolean isLog){
        enabled = isLog;
        b.a(tag)
                .a(3)
                .a()
                .a(LogLevel.FULL)
                .b(5);
    }

	public static void debug(String message)
	{
		if (enabled) {
			try {
				// Prefixing with an empty string turns a null message into the text "null", so the
				// call never gets a null argument.
				b.b(""+message, new Object[0]);
			} catch (Exception e) {
				// An exception thrown by the log call is printed here and not passed on, so a
				// logging failure does not reach the caller.
				e.printStackTrace();
			}
		}
	}

	public static void debug(String tag, String message)
	{
		if (enabled) {
			try {
				b.b(""+tag, ""+message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void debug(String message, Exception exception)
	{
		if (enabled) {
			try {
				b.b(""+message, exception);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void debug(String message, String tag, Throwable exception)
	{
		if (enabled) {
			try {
				b.b(""+message, ""+tag, exception);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void verbose(String message)
	{
		if (enabled) {
			try {
				b.a(""+message, new Object[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void verbose(String tag, String message)
	{
		if (enabled) {
			try {
				// The message goes in as a one-element argument array, not as a second string.
				b.a(""+tag, new Object[]{""+message});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void verbose(String tag, String message, Exception e)
	{
		if (enabled) {
			try {
				b.a(""+tag, ""+message, e);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	public static void info(String message)
	{
		if (enabled) {
			try {
				b.d(""+message, new Object[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void info(String tag, String message)
	{
		if (enabled) {
			try {
				b.d(""+tag, ""+message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void warning(String message)
	{
		if (enabled) {
			try {
				b.c(""+message, new Object[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void warning(String tag, String message)
	{
		if (enabled) {
			try {
				b.c(""+tag, ""+message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void error(String message)
	{
		if (enabled) {
			try {
				b.e(""+message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void error(String tag, String message)
	{
		if (enabled) {
			try {
				b.e(""+tag, ""+message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void error(String tag, String message, Exception e)
	{
		if (enabled) {
			try {
				b.e(""+tag, ""+message, e);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
}
