/*
 * Stand-in for GDT's ad conversion SDK (ad services are not rebuilt here): it logs each call.
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {
    private static final String TAG = "GDTAction";

    public static void init(Context context, String actionSetId, String secretKey) {
        Log.i(TAG, "init " + actionSetId + " " + secretKey);
    }

    public static void logAction(String action) { Log.i(TAG, "logAction " + action); }

    public static void logAction(String action, JSONObject data) { Log.i(TAG, "logAction " + action + " " + data); }
}
