/*
 * Routes every log call through one isDebug switch and a tag fallback, then formats the message
 * with msg before passing it to android.util.Log. callerOf walks the current stack to find who
 * called into the logger, for the path-logging helpers here and in SysRes.
 */
package com.welbelia.utils.resource;

import android.util.Log;

/**
 * The app's log helper: a thin layer over android.util.Log that takes a default tag, any object
 * as the message, throwables, and format arguments.
 */
public class L {

    private static final String DEFAULT_TAG = "welbelia";

    /** Set to false to silence every log call made through this class. */
    public static boolean isDebug = true;

    private static String tag(String tag) {
        // A null or empty tag falls back to DEFAULT_TAG.
        return tag == null || tag.length() == 0 ? DEFAULT_TAG : tag;
    }

    private static String msg(Object msg, Object... args) {
        String s = String.valueOf(msg);
        if (args != null && args.length > 0) {
            try {
                // A bad format such as msg("%d items", "x") throws a RuntimeException subclass; it
                // is caught and the unformatted text is logged. A null msg becomes "null".
                s = String.format(s, args);
            } catch (RuntimeException ignored) {
                // the message is logged as it was given
            }
        }
        return s;
    }

    public static void e(Object msg) {
        if (isDebug) Log.e(DEFAULT_TAG, msg(msg));
    }

    public static void e(Throwable throwable) {
        if (isDebug) Log.e(DEFAULT_TAG, String.valueOf(throwable), throwable);
    }

    public static void e(Throwable throwable, String msg) {
        if (isDebug) Log.e(DEFAULT_TAG, msg, throwable);
    }

    /**
     * A call with a tag and a String message but no further arguments binds here, not to the
     * varargs overload, because Java tries non-varargs overloads first.
     */
    public static void e(String tag, Object msg) {
        if (!isDebug) return;
        if (msg instanceof Throwable) {
            Log.e(tag(tag), String.valueOf(msg), (Throwable) msg);
        } else {
            Log.e(tag(tag), msg(msg));
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (isDebug) Log.e(tag(tag), msg(msg, args));
    }

    public static void d(Object msg) {
        if (isDebug) Log.d(DEFAULT_TAG, msg(msg));
    }

    public static void d(String tag, Object msg) {
        if (isDebug) Log.d(tag(tag), msg(msg));
    }

    public static void i(String tag, Object msg) {
        if (isDebug) Log.i(tag(tag), msg(msg));
    }

    public static void v(String tag, String msg, Object... args) {
        if (isDebug) Log.v(tag(tag), msg(msg, args));
    }

    /**
     * Logs where a request class is declared, so a request seen in the log can be traced back to
     * its definition: the class name and the calling method with its file and line.
     */
    public static void showMethodPathInLogCat4Req(Object req) {
        if (!isDebug || req == null) return;
        // The frame found is the method that called this one.
        StackTraceElement caller = callerOf(L.class.getName());
        String where = caller == null ? "" : " at " + caller.getMethodName()
                + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
        Log.d("Request", req.getClass().getName() + where);
    }

    /** The first stack frame outside the given class (and outside Thread/VM frames). */
    static StackTraceElement callerOf(String... skipClasses) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        outer:
        for (StackTraceElement element : trace) {
            String cls = element.getClassName();
            // Skipping L frames drops callerOf and the L method that called it, so the first frame
            // left is the caller of the logging helper. With SysRes named as well, the frame found
            // is the code that called into SysRes.
            if (cls.equals(L.class.getName())) continue;
            for (String skip : skipClasses) {
                if (cls.equals(skip)) continue outer;
            }
            return element;
        }
        return null;
    }
}
