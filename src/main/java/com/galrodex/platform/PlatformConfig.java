/*
 * Reads the application's meta-data bundle through the context that DodBaseContext keeps, so that
 * context must be set before GetMetaData runs. PlatformInterface.GetDodSdkCfg reads single values
 * out of the bundle.
 */
package com.galrodex.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galrodex.utilities.DodBaseContext;

/**
 * The app's settings, as the manifest's meta-data gives them.
 */
public class PlatformConfig {
    /** The application's meta-data, or null when the package cannot be read. */
    public static Bundle GetMetaData() {
        Context context = DodBaseContext.GetContext();
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
