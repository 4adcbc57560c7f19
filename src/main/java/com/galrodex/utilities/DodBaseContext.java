/*
 * Keeps one process-wide Context in a static field. PlatformInterface.attachBaseContext sets it
 * and PlatformConfig reads meta-data through it.
 */
package com.galrodex.utilities;

import android.content.Context;

import java.io.File;

/**
 * Keeps the base context that the game activity attaches, for the parts that need one.
 */
public class DodBaseContext {
    private static Context sContext;

    public static void SetContext(Context context) {
        sContext = context;
    }

    public static Context GetContext() {
        return sContext;
    }

    /** The app's own data folder. */
    public static String GetDataDir() {
        // Needs SetContext to have run first. The path is the files folder plus "dod"; nothing
        // here creates the folder.
        return new File(sContext.getFilesDir(), "dod").getAbsolutePath();
    }
}
