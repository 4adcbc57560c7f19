/*
 * Hosts the Unity player as the game's main activity and owns its UnityPlayer view and a DodLib
 * instance. Each Android lifecycle, input and memory callback goes to the player and, where
 * relevant, to PlatformInterface, so platform SDKs see the same events. onCreate sets things up in
 * a fixed order: platform SDKs, then DodLib with the data directory, then the player view.
 * onDestroy shuts down the platform, DodLib and the player, then kills the process. Through
 * IUnityPlayer, other code can get this activity or send messages into Unity.
 */
package com.galrodex.unityplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.galrodex.dodlib.DodLib;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.utilities.DodBaseContext;
import com.galrodex.utilities.IUnityPlayer;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class DodUnityPlayerActivity extends Activity implements IUnityPlayer {
    protected UnityPlayer mUnityPlayer;
    /**
     * Created along with the activity; its Create and Destroy calls tie its working life to
     * onCreate and onDestroy.
     */
    protected DodLib mDodLib = new DodLib();

    ///上下按钮隐藏
    private void HideNaviBar() {
        // The immersive sticky flags need API 19, so older devices keep their system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mUnityPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public DodLib GetDodLib() {
        return mDodLib;
    }

    @Override
    public Activity GetGameActivity() {
        return this;
    }

    @Override
    public void UnitySendMessage(String gameObject, String method, String msg) {
        // Drops the message while the player does not exist yet, that is, before onCreate has
        // built it.
        if (mUnityPlayer != null) {
            UnityPlayer.UnitySendMessage(gameObject, method, msg);
        }
    }

    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so platform code gets the base context before
        // any SDK init.
        PlatformInterface.attachBaseContext(base);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE goes straight to the player here. Other key events take the normal
        // path to onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformInterface.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PlatformInterface.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        PlatformInterface.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set; here it also runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 提前初始化各种业务SDK
        PlatformInterface.init(this, "", savedInstanceState);

        //初始化DodLib
        mDodLib.Create(this, DodBaseContext.GetDataDir());
        // mUnityPlayer is null until this line, so callbacks that use it without a null check rely
        // on onCreate having run.
        this.mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // DodLib.isFinish is a static flag shared with onPause and is logged here for tracing.
        Log.e("Unity", "activity on destroy " + DodLib.isFinish);
        PlatformInterface.onDestroy();
        mDodLib.Destroy();
        super.onDestroy();

        // The player is destroyed after the superclass call, and killProcess then ends the whole
        // app process straight away.
        mUnityPlayer.destroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key down and up go straight to Unity, and Unity's result decides whether the event
        // counts as consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this newer intent instead of the launching
        // one.
        setIntent(intent);
        PlatformInterface.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("Unity", "on pause is finish " + DodLib.isFinish);
        // While DodLib.isFinish is set, the player is left unpaused; the platform still gets
        // onPause.
        if (!DodLib.isFinish) {
            mUnityPlayer.pause();
        }
        PlatformInterface.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // DodLib handles the permission result before the platform SDKs, and both get the same
        // arrays.
        mDodLib.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlatformInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlatformInterface.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        PlatformInterface.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // start is called through reflection, so this works whether or not the UnityPlayer
            // class declares it. If it does not, the NoSuchMethodException is ignored and only the
            // platform forward runs.
            Method startMethod = this.mUnityPlayer.getClass().getDeclaredMethod("start");
            if (startMethod != null) {
                startMethod.invoke(this.mUnityPlayer);
            }
        } catch (Exception ignored) {
        }
        PlatformInterface.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Same reflective pattern as onStart, for stop.
            Method stopMethod = this.mUnityPlayer.getClass().getDeclaredMethod("stop");
            if (stopMethod != null) {
                stopMethod.invoke(this.mUnityPlayer);
            }
        } catch (Exception ignored) {
        }
        PlatformInterface.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level triggers lowMemory; other trim levels go to super alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        // 获得焦点时隐藏导航栏，保持全屏
        if (hasFocus) {
            // The flags are applied again each time focus comes back, so the bars are hidden after
            // dialogs or app switches.
            HideNaviBar();
        }
    }
}
