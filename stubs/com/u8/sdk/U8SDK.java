/*
 * Stand-in for the U8 channel SDK's entry point (the channel SDK, its sign-in and billing are not
 * rebuilt here). It keeps the application and the listener, hands each result to the listener and
 * logs the lifecycle calls that it receives.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.u8.sdk.verify.UToken;

import java.util.Arrays;

public class U8SDK {
    private static final String TAG = "U8SDK";
    /** The channel number of this stand-in. */
    private static final int CHANNEL = 1;
    private static final U8SDK instance = new U8SDK();

    private Application application;
    private IU8SDKListener listener;

    public static U8SDK getInstance() {
        return instance;
    }

    void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void setSDKListener(IU8SDKListener listener) {
        this.listener = listener;
    }

    public int getCurrChannel() {
        return CHANNEL;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Init always succeeds: the listener gets result 1. */
    public void init(Activity activity) {
        Log.i(TAG, "init " + activity.getClass().getSimpleName());
        onResult(1, "init success");
    }

    /** Hands a channel result (init, anti-addiction, pushes from the channel) to the listener. */
    public void onResult(int code, String msg) {
        Log.i(TAG, "onResult " + code + " " + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onAuthResult(UToken token) {
        Log.i(TAG, "onAuthResult " + token.getUserID());
        if (listener != null) {
            listener.onAuthResult(token);
        }
    }

    public void onLogout() {
        Log.i(TAG, "onLogout");
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onPayResult(PayResult result) {
        Log.i(TAG, "onPayResult " + result);
        if (listener != null) {
            listener.onPayResult(result);
        }
    }

    public void onCreate() { Log.i(TAG, "onCreate"); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Configuration newConfig) { Log.i(TAG, "onConfigurationChanged"); }

    public void onDestroy() { Log.i(TAG, "onDestroy"); }

    public void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent " + intent); }

    public void onPause() { Log.i(TAG, "onPause"); }

    public void onRestart() { Log.i(TAG, "onRestart"); }

    public void onResume() { Log.i(TAG, "onResume"); }

    public void onStart() { Log.i(TAG, "onStart"); }

    public void onStop() { Log.i(TAG, "onStop"); }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
