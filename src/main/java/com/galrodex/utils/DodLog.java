/*
 * Writes the platform layer's info lines to Android's log, with the tag the caller gives.
 */
package com.galrodex.utils;

import android.util.Log;

/**
 * The platform layer's log.
 */
public class DodLog {
    public static final String TAG = "DodPlatform";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
