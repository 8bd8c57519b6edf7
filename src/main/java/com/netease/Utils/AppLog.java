/*
 * Sends messages to android.util.Log only when the fixed threshold CURRENT_LEVEL is at or above
 * the level of the call. Each level has two forms: the plain form also skips null or empty
 * messages via Tools.isEmpty, while the form taking a Throwable passes the message on unchecked.
 * No state changes at run time, so which calls are written depends only on the constant's value.
 */
package com.netease.Utils;

import android.util.Log;

public class AppLog {

    /**
     * Larger values mean more detail; a call is written when CURRENT_LEVEL is greater than or
     * equal to its level.
     */
    public static final int LEVEL_ERROR = 0;
    public static final int LEVEL_WARN = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_VERBOSE = 4;
    // Only error messages are written to the log.
    private static final int CURRENT_LEVEL = LEVEL_ERROR;

    public static void error(String tag, String msg) {
        if (!Tools.isEmpty(msg)) {
            // Both sides are 0 here, so this test passes and only the emptiness check can skip the
            // call.
            if (CURRENT_LEVEL >= LEVEL_ERROR) {
                Log.e(tag, msg);
            }
        }
    }

    /**
     * There is no emptiness check here, so a null or empty msg still reaches Log.e together with
     * the throwable.
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (CURRENT_LEVEL >= LEVEL_ERROR) {
            Log.e(tag, msg, tr);
        }
    }

    public static void verbose(String tag, String msg) {
        if (!Tools.isEmpty(msg)) {
            // Example: with CURRENT_LEVEL at 0, the test 0 >= 4 fails, so nothing is written.
            if (CURRENT_LEVEL >= LEVEL_VERBOSE) {
                Log.v(tag, msg);
            }
        }
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        if (CURRENT_LEVEL >= LEVEL_VERBOSE) {
            Log.v(tag, msg, tr);
        }
    }

    public static void warn(String tag, String msg) {
        if (!Tools.isEmpty(msg)) {
            if (CURRENT_LEVEL >= LEVEL_WARN) {
                Log.w(tag, msg);
            }
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (CURRENT_LEVEL >= LEVEL_WARN) {
            Log.w(tag, msg, tr);
        }
    }

    public static void info(String tag, String msg) {
        if (!Tools.isEmpty(msg)) {
            if (CURRENT_LEVEL >= LEVEL_INFO) {
                Log.i(tag, msg);
            }
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (CURRENT_LEVEL >= LEVEL_INFO) {
            Log.i(tag, msg, tr);
        }
    }

    public static void debug(String tag, String msg) {
        if (!Tools.isEmpty(msg)) {
            if (CURRENT_LEVEL >= LEVEL_DEBUG) {
                Log.d(tag, msg);
            }
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (CURRENT_LEVEL >= LEVEL_DEBUG) {
            Log.d(tag, msg, tr);
        }
    }

}
