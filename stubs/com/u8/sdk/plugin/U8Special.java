/*
 * Stand-in for the U8 channel SDK's special-function plug-in (the SDK is not rebuilt here): it logs
 * each call.
 */
package com.u8.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.SDKParams;

public class U8Special {
    private static final U8Special instance = new U8Special();

    public static U8Special getInstance() {
        return instance;
    }

    public void callSpecailFunc(Activity activity, String funcName, SDKParams params) {
        Log.i("U8Special", "callSpecailFunc " + funcName + " " + params);
    }
}
