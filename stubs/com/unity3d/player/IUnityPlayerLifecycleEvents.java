/*
 * Stand-in for the Unity engine's lifecycle callback interface (the engine is not rebuilt here).
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerQuitted();

    void onUnityPlayerUnloaded();
}
