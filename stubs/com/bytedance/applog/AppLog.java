/*
 * Stand-in for the AppLog (Tea) analytics SDK (analytics services are not rebuilt here): it logs
 * each call.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog";

    public static void setEnableLog(boolean enable) { Log.i(TAG, "setEnableLog " + enable); }

    public static void init(Context context, InitConfig config) { Log.i(TAG, "init " + config); }
}
