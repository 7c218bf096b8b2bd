package com.bp.util;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log with the single tag BpLog; logException keeps the stack
 * trace.
 */
public final class Logger {
    private static final String TAG = "BpLog";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
