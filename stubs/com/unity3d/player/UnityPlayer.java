/*
 * Stand-in for the Unity engine's player view (the engine is not rebuilt here). It is a plain
 * FrameLayout that logs what the activity hands it, and logs each message sent to the game.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    /**
     * An empty FrameLayout here; Unity's constructor starts the engine and its view.
     */
    public UnityPlayer(Context context) {
        super(context);
        Log.i(TAG, "created");
    }

    /** The game receives msg in method of gameObject. */
    public static void UnitySendMessage(String gameObject, String method, String msg) {
        // Only logs; in Unity the message reaches the running game.
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + " " + msg);
    }

    public boolean injectEvent(KeyEvent event) {
        Log.i(TAG, "injectEvent key " + event.getKeyCode());
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        Log.i(TAG, "injectEvent motion " + event.getAction());
        return true;
    }

    public void configurationChanged(Configuration config) {
        Log.i(TAG, "configurationChanged");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void start() {
        Log.i(TAG, "start");
    }

    public void stop() {
        Log.i(TAG, "stop");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public void newIntent(Intent intent) {
        Log.i(TAG, "newIntent " + intent);
    }
}
