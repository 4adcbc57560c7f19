/*
 * Extends the Unity host activity to handle player lifecycle events: new intents also reach the
 * player, a quit ends the process, and an unload sends the task to the background.
 */
package com.galrodex.unityplayer;

import android.content.Intent;

import com.unity3d.player.IUnityPlayerLifecycleEvents;

public class DodUnityPlayerActivity2019  extends DodUnityPlayerActivity implements IUnityPlayerLifecycleEvents {

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    mUnityPlayer.newIntent(intent);
  }

  //退出游戏
  public void onUnityPlayerQuitted() {
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  //回到主界面
  public void onUnityPlayerUnloaded() {
    moveTaskToBack(true);
  }
}
