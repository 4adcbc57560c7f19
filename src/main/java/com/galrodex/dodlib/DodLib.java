/*
 * Holds the game activity and a data folder between Create and Destroy, making the folder when it
 * is missing, and logs the permission results it is handed. The static isFinish flag is shared
 * with the game activity, which stops pausing the player once it is true.
 */
package com.galrodex.dodlib;

import android.app.Activity;

import com.galrodex.utils.DodLog;

import java.io.File;
import java.util.Arrays;

/**
 * The game's native helper: it keeps the game activity and its data folder while the game runs.
 */
public class DodLib {
    /** Set by the game once it has finished; the activity then no longer pauses the player. */
    public static boolean isFinish = false;

    private Activity mActivity;
    private File mDataDir;

    public void Create(Activity activity, String dataDir) {
        mActivity = activity;
        mDataDir = new File(dataDir);
        // Only a path that is not already a directory is made; a failed mkdirs is only logged and
        // Create still returns, so mDataDir may name a folder that does not exist.
        if (!mDataDir.isDirectory() && !mDataDir.mkdirs()) {
            DodLog.i(DodLog.TAG, "DodLib cannot make " + dataDir);
        }
    }

    public void Destroy() {
        mActivity = null;
        mDataDir = null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Arrays.toString prints the arrays' contents, so code 7 with two empty arrays logs
        // "DodLib permission result 7 [] []".
        DodLog.i(DodLog.TAG, "DodLib permission result " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
