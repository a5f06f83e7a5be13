/*
 * Writes debug and info messages to logcat under the tag fumi.
 */
package cn.xg.fumi.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "fumi";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
