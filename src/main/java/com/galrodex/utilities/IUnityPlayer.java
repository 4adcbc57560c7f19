/*
 * The two things the platform layer needs from the Unity host activity: the activity itself and a
 * way to send a message to a GameObject.
 */
package com.galrodex.utilities;

import android.app.Activity;

/**
 * The activity that hosts the Unity player, as the platform layer sees it.
 */
public interface IUnityPlayer {
    Activity GetGameActivity();

    void UnitySendMessage(String gameObject, String method, String msg);
}
