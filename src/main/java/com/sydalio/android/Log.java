// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android;

import android.content.Context;

import java.util.Locale;

/**
 * The SDK's logger: printf-style messages under the tag "Sydalio", written to android.util.Log, or
 * to the console in plain unit tests, where the platform log does not exist. Messages below the
 * level are dropped; errors are written only while printError is set.
 */
public final class Log {

    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int INFO = android.util.Log.INFO;
    public static final int WARNING = android.util.Log.WARN;
    public static final int ERROR = android.util.Log.ERROR;

    public static int level = WARNING;
    public static boolean printError = true;
    public static boolean console = false;

    /** Back to the defaults: warnings and errors, to the platform log. */
    public static void reset() {
        level = WARNING;
        printError = true;
        console = false;
    }

    /** Under unit tests the log goes to the console at debug level. */
    public static void setup(Context context, boolean unitTest) {
        console = unitTest;
        if (unitTest) {
            level = DEBUG;
        }
        if (context != null) {
            attach(context);
        }
    }

    /** A debuggable app logs from debug level on. */
    public static void attach(Context context) {
        if ((context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            level = Math.min(level, DEBUG);
        }
    }

    /** Takes a level name ("verbose", "debug", "info", "warning", "error"); other names are ignored. */
    public static void setLevel(String name) {
        switch (name.trim().toLowerCase(Locale.ROOT)) {
            case "verbose": level = VERBOSE; break;
            case "debug": level = DEBUG; break;
            case "info": level = INFO; break;
            case "warning": level = WARNING; break;
            case "error": level = ERROR; break;
        }
    }

    public static int getLevel() {
        return level;
    }

    public static boolean isPrintError() {
        return printError;
    }

    public static void setPrintError(boolean value) {
        printError = value;
    }

    public static void verbose(String message, Object... args) {
        write(VERBOSE, message, args);
    }

    public static void debug(String message, Object... args) {
        write(DEBUG, message, args);
    }

    public static void info(String message, Object... args) {
        write(INFO, message, args);
    }

    public static void warning(String message, Object... args) {
        write(WARNING, message, args);
    }

    public static void error(String message, Object... args) {
        if (printError) {
            write(ERROR, message, args);
        }
    }

    /** Arguments that the message does not use (such as a trailing exception) are ignored. */
    public static void write(int priority, String message, Object... args) {
        if (priority < level) {
            return;
        }
        String text = String.valueOf(message);
        if (args != null && args.length > 0) {
            try {
                text = String.format(Locale.ROOT, text, args);
            } catch (Exception ignored) {
            }
        }
        if (console) {
            System.out.println("Sydalio: " + text);
        } else {
            android.util.Log.println(priority, "Sydalio", text);
        }
    }
}
