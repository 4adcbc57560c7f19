/*
 * Writes the tracking code's info and error lines to Android's log under one fixed tag.
 */
package com.solsario.tracking.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "TrackingSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
