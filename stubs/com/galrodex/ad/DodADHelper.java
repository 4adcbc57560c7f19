/*
 * Stand-in for the optional ad module that ThirdPlatformAd finds by name (ad services are not
 * rebuilt here): it logs each call that reaches it.
 */
package com.galrodex.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public class DodADHelper {
    private static final String TAG = "DodADHelper";
    private static final DodADHelper instance = new DodADHelper();

    public static DodADHelper getInstance() {
        return instance;
    }

    public void init(Activity activity, String channelId, Bundle instance) {
        Log.i(TAG, "init " + activity.getClass().getSimpleName() + " " + channelId);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onBackPressed() { Log.i(TAG, "onBackPressed"); }

    public void onConfigurationChanged(Configuration config) { Log.i(TAG, "onConfigurationChanged"); }

    public void onDestroy() { Log.i(TAG, "onDestroy"); }

    public void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent"); }

    public void onPause() { Log.i(TAG, "onPause"); }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public void onRestart() { Log.i(TAG, "onRestart"); }

    public void onResume() { Log.i(TAG, "onResume"); }

    public void onSaveInstanceState(Bundle outState) { Log.i(TAG, "onSaveInstanceState"); }

    public void onStart() { Log.i(TAG, "onStart"); }

    public void onStop() { Log.i(TAG, "onStop"); }
}
