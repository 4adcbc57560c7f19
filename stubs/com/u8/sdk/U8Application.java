/*
 * Stand-in for the U8 channel SDK's Application (the SDK is not rebuilt here). It hands itself to
 * U8SDK and calls each IApplicationListener that the meta-data "U8ApplicationListener" names
 * (class names, separated by commas).
 */
package com.u8.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class U8Application extends Application {
    private static final String TAG = "U8Application";
    private final List<IApplicationListener> listeners = new ArrayList<IApplicationListener>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        U8SDK.getInstance().setApplication(this);
        try {
            Bundle metaData = base.getPackageManager()
                    .getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String names = metaData == null ? null : metaData.getString("U8ApplicationListener");
            if (names != null) {
                for (String name : names.split(",")) {
                    listeners.add((IApplicationListener) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot make the application listeners", e);
        }
        for (IApplicationListener listener : listeners) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (IApplicationListener listener : listeners) {
            listener.onProxyCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IApplicationListener listener : listeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (IApplicationListener listener : listeners) {
            listener.onTerminate();
        }
    }
}
