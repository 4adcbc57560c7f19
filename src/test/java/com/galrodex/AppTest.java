/*
 * Runs the app's Android parts under Robolectric and checks their behaviour through the log lines
 * they write, read per tag with TestLogs. Activities are driven through ActivityController, so
 * lifecycle calls arrive in Android's order. The static DodLib.isFinish is reset after every test,
 * because one test sets it and the game activity reads it.
 */
package com.galrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.galrodex.dodlib.DodLib;
import com.galrodex.thirdPlatform.DodU8Application;
import com.galrodex.thirdPlatform.MyVideoView;
import com.galrodex.thirdPlatform.ThirdPlatformAd;
import com.galrodex.unityplayer.DodUnityPlayerActivity;
import com.galrodex.unityplayer.DodUnityPlayerActivity2019;
import com.u8sdk.game.sdk.R;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

/** The splash, the application hook, the game activities and the ad module forwarder. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @After
    public void tearDown() {
        DodLib.isFinish = false;
    }

    @Test
    public void splashPlaysTheClipThenStartsTheGameAndFinishes() {
        MyVideoView splash = Robolectric.buildActivity(MyVideoView.class).setup().get();
        VideoView video = splash.findViewById(R.id.videoView);
        // The clip is named by its raw resource id, so the URI ends in "/" plus that id.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.splash));

        // Calls the completion listener directly, as the clip ending would.
        shadowOf(video).getOnCompletionListener().onCompletion(null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DodUnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * The first three asserts read lines written when the application started, with every key
     * present in the test manifest.
     */
    @Test
    public void applicationHookStartsOnlyTheSdksWhoseKeysAreThere() {
        // The manifest has every key: the application start started all three.
        assertTrue(TestLogs.of("GismSDK").contains("init GismConfig{appID=100001"));
        assertTrue(TestLogs.of("GDTAction").contains("init 200002 gdtsecret"));
        assertTrue(TestLogs.of("BaiduAction").contains("init 300003 baidusecret"));

        Application app = RuntimeEnvironment.getApplication();
        // Edits the package's meta-data in place, so the next read through the package manager
        // sees the removed keys and the non-numeric id.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        metaData.remove("APP_CH");
        metaData.remove("GDTActionSetID");
        metaData.putString("USER_ACTION_SET_ID", "not-a-number");
        // Clearing the log first means the asserts below see only what this second onProxyCreate
        // writes.
        ShadowLog.clear();

        new DodU8Application().onProxyCreate();

        assertEquals("", TestLogs.of("GismSDK"));
        assertEquals("", TestLogs.of("GDTAction"));
        assertEquals("setPrintLog true\n", TestLogs.of("BaiduAction"));
    }

    @Test
    public void gameActivityCreatesThePlayerAndForwardsLifecycleAndInput() {
        ActivityController<DodUnityPlayerActivity> controller = Robolectric.buildActivity(DodUnityPlayerActivity.class);
        DodUnityPlayerActivity activity = controller.get();
        // Sent before setup runs onCreate; the test expects it to be dropped, while the message
        // sent after setup reaches the player's log.
        activity.UnitySendMessage("PlatformCallback", "Early", "dropped");
        controller.setup();
        activity.UnitySendMessage("PlatformCallback", "Late", "kept");

        String player = TestLogs.of("UnityPlayer");
        assertFalse(player.contains("Early"));
        assertTrue(player.contains("UnitySendMessage PlatformCallback.Late kept"));
        assertTrue(shadowOf(activity).getContentView() instanceof UnityPlayer);
        assertTrue(player.contains("start\n") && player.contains("resume\n"));
        // setup is expected to have made the dod folder under the app's files folder, the path
        // DodBaseContext.GetDataDir gives.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "dod").isDirectory());
        assertTrue(TestLogs.of("U8SDK").contains("onStart") && TestLogs.of("U8SDK").contains("onResume"));

        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2));
        player = TestLogs.of("UnityPlayer");
        // The touch is logged by its action, and ACTION_DOWN is 0.
        assertTrue(player.contains("injectEvent motion 0"));
        assertTrue(player.contains("injectEvent key " + KeyEvent.KEYCODE_A));

        controller.pause();
        assertTrue(TestLogs.of("UnityPlayer").contains("pause"));
        assertTrue(TestLogs.of("U8SDK").contains("onPause"));
        controller.resume();
        // After the log is cleared, a true isFinish must stop the next pause from reaching the
        // player.
        ShadowLog.clear();
        DodLib.isFinish = true;
        controller.pause();
        assertFalse(TestLogs.of("UnityPlayer").contains("pause"));

        controller.stop().destroy();
        assertTrue(TestLogs.of("UnityPlayer").contains("destroy"));
        assertTrue(TestLogs.of("U8SDK").contains("onDestroy"));
        // Destroying the game activity is expected to kill the process, which ShadowProcess
        // records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void activity2019HandsNewIntentsToThePlayerQuitsAndUnloads() {
        ActivityController<DodUnityPlayerActivity2019> controller =
                Robolectric.buildActivity(DodUnityPlayerActivity2019.class).setup();
        DodUnityPlayerActivity2019 activity = controller.get();
        Intent intent = new Intent("open.from.push");

        // The new intent must replace the activity's intent and also reach the player and the
        // platform.
        controller.newIntent(intent);
        assertEquals(intent, activity.getIntent());
        assertTrue(TestLogs.of("UnityPlayer").contains("newIntent Intent { act=open.from.push }"));
        assertTrue(TestLogs.of("U8SDK").contains("onNewIntent"));

        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        // Unloading only moves the task back; the process is killed only once the player has quit.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onUnityPlayerQuitted();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void adModuleGetsEachCallThatThePlatformForwards() {
        ActivityController<DodUnityPlayerActivity> controller = Robolectric.buildActivity(DodUnityPlayerActivity.class).setup();
        DodUnityPlayerActivity activity = controller.get();
        activity.onConfigurationChanged(new Configuration());
        activity.onBackPressed();
        controller.newIntent(new Intent("again"));
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        // These two calls go to ThirdPlatformAd directly; every other call goes through the
        // activity.
        ThirdPlatformAd.onSaveInstanceState(new Bundle());
        ThirdPlatformAd.onActivityResult(3, 4, null);
        // Pausing, stopping, restarting and destroying in that order produce the last four lines
        // the loop looks for.
        controller.pause().stop().restart().destroy();

        String ad = TestLogs.of("DodADHelper");
        for (String call : new String[]{"init DodUnityPlayerActivity", "onStart", "onResume", "onConfigurationChanged",
                "onBackPressed", "onNewIntent", "onRequestPermissionsResult 7", "onSaveInstanceState",
                "onActivityResult 3 4", "onPause", "onStop", "onRestart", "onDestroy"}) {
            assertTrue(call, ad.contains(call));
        }
    }
}
