package com.zenvotro.util.misc;

import java.io.PrintStream;
import java.util.Date;

/**
 * The <code>LogManager</code> class provides methods for logging messages
 * to the "err" and "log" streams. Each message is tagged with a module
 * naming the area of the system where the log/error entry comes from.
 * Additionally, each message has its verbosity level, which acts as a
 * priority mechanism; messages above the current level are not printed.
 * <p>
 * Also date tagging is provided automatically to the logging function.
 */


public class LogManager {
	/**
	 * A message is printed only when its verbose level is at most s_level. The default, DEBUG (5),
	 * prints level-5 messages, and PRODUCTION (0) prints only level-0 ones.
	 */
	public static final int PRODUCTION = 0;
	public static final int DEBUG = 5;
	public static final int ALL = 10;
	private static final int FATAL_ERROR = 0;
	private static final int ERROR = 10;
	private static final int WARN = 20;
	private static final int LOG = 30;
	/**
	 * One Date object is shared by every call and reset just before printing, so each timestamp is
	 * the print time. Calls take turns with it.
	 */
	private static Date s_date = new Date();

	private static int s_level = DEBUG;
	private static PrintStream s_out = System.out;
	private static PrintStream s_err = System.err;

	/** Sets the level of the logging manager. Messages with a verbose level above
	 * this will not be printed.
	 */
	public static void setLevel(int level) {
		s_level = level;
	}

	private static void logUtil(int type, PrintStream stream, int level,
	String levelStr, String module, String text, Exception e) {
		// A message whose level is above the current level is dropped without output.
		if (level <= s_level) {
			stream.print(levelStr);
			stream.print(" (");
			synchronized (s_date) {
				s_date.setTime(System.currentTimeMillis());
				stream.print(s_date.toString());
			}
			stream.print(") [");
			stream.print(module);
			stream.print("]: ");
			if (text != null) {
				stream.println (text);
			}
			else {
				stream.println (text);
			}
			if (e != null) {
				e.printStackTrace();
			}
		}
	}

	public static void err(int verboseLevel, String module, String text,
	Exception e) {
		logUtil(ERROR, s_err, verboseLevel, "ERR", module, text, e);
	}

	public static void err(int verboseLevel, String module, String text) {
		logUtil(ERROR, s_err, verboseLevel, "ERR", module, text, null);
	}

	/**
	 * Overloads without a level log at DEBUG, so they print by default but not after
	 * setLevel(PRODUCTION). Warnings also go to the error stream.
	 */
	public static void err(String module, String text, Exception e) {
		logUtil(ERROR, s_err, DEBUG, "ERR", module, text, e);
	}

	public static void err(String module, String text) {
		logUtil(ERROR, s_err, DEBUG, "ERR", module, text, null);
	}

	public static void log(int verboseLevel, String module, String text) {
		logUtil(LOG, s_out, verboseLevel, "LOG", module, text, null);
	}

	public static void log(String module, String text) {
		logUtil(LOG, s_out, DEBUG, "LOG", module, text, null);
	}

	public static void warn(String module, String text, Exception e) {
		logUtil(WARN, s_err, DEBUG, "WARN", module, text, e);
	}

	public static void warn(String module, String text) {
		logUtil(WARN, s_err, DEBUG, "WARN", module, text, null);
	}

}
