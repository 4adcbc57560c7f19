/*
 * Stand-in for the Gism (UC) ad SDK (ad services are not rebuilt here): it logs each call.
 */
package com.gism.sdk;

import android.util.Log;

import java.util.Map;

public class GismSDK {
    private static final String TAG = "GismSDK";

    public static void init(GismConfig config) { Log.i(TAG, "init " + config); }

    public static void onLaunchApp() { Log.i(TAG, "onLaunchApp"); }

    public static void onExitApp() { Log.i(TAG, "onExitApp"); }

    public static void onEvent(Map<String, Object> event) { Log.i(TAG, "onEvent " + event); }
}
