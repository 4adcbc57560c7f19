/*
 * Plays a bundled splash video full screen, then opens the Unity activity and finishes itself.
 * That activity class is found by name at creation, so this code has no compile-time link to it.
 * If the class cannot be loaded, the video still plays, but when it ends only a stack trace is
 * printed and the splash stays on screen.
 */
package com.galrodex.thirdPlatform;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.u8sdk.game.sdk.R;

public class MyVideoView extends Activity {
  /**
   * Set in onCreate; the completion listener uses it as the Intent's context.
   */
  public static MyVideoView inst;

  /**
   * Stays null if the class lookup failed, and is checked before the next activity is started.
   */
  Class<?> unityPlayer;

  private void unityLoader()
  {
    ClassLoader mLoader = getClassLoader();
    try {
      unityPlayer = mLoader.loadClass("com.galrodex.unityplayer.DodUnityPlayerActivity");
    }catch (ClassNotFoundException e) {
      e.printStackTrace();
      Log.e("Splash", "not find main entry, please strings setting main_activity");
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inst = this;
    //去掉标题栏
    requestWindowFeature(Window.FEATURE_NO_TITLE); 
    //全屏显示
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
    

    //加载布局
    setContentView(R.layout.my_videoview);

    // This must run before playback can end, because the completion listener reads unityPlayer.
    unityLoader();


    //获得控件  
    VideoView videoView = findViewById(R.id.videoView);

    //获得URI地址
    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/"+ R.raw.splash); 
    videoView.setVideoURI(uri);
    // Playback starts before the listeners are attached, and onPrepared calls start again once the
    // media is ready.
    videoView.start();

    //准备好了监听
    videoView.setOnPreparedListener(new OnPreparedListener() 
    { 
        @Override 
        public void onPrepared(MediaPlayer mp) 
        { 
             mp.start();  
             mp.setLooping(false); 
        } 
    }); 
//结尾的监听 
    videoView.setOnCompletionListener(new OnCompletionListener() 
    { 
        @Override 
        public void onCompletion(MediaPlayer mp) 
        {  
          Intent mIntent = new Intent();
          if(unityPlayer != null) {
            Log.e("Splash", "splash finsh go to unity_activity");
            mIntent.setClass(inst, unityPlayer);
            // NO_ANIMATION suppresses the transition animation between the splash and the game.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(mIntent);
            // Finishing removes the splash from the back stack, so going back does not return to
            // it.
            finish();
          } else {
            try {
              throw new Exception("not find main entry!");
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        } 
    }); 
  }
}
