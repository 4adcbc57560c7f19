/*
 * Walks one full session under Robolectric, printing a header for each step. Between steps whose
 * work runs on other threads, it waits for lines in the app's tagged logs. The order matters: the
 * game activity exists before the platform is used, the role is set before login, and the order
 * server runs only around the pay step.
 */
package com.galrodex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.VideoView;


import com.galrodex.orderserver.OrderServer;
import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.thirdPlatform.ThirdPlatform;
import com.solsario.tracking.sdk.Tracking;
import com.u8sdk.game.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's start, run by the README's start command alone: it launches the app as Android's
 * launcher would, lets the splash finish, opens the game activity, then plays the game scripts'
 * part. The log (robolectric.logging=stdout) shows each result.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static void step(String what) {
        // Prints to stdout so each header appears among the log lines written there.
        System.out.println("\n=== " + what);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        step("launch " + app.getPackageName());
        // The launch intent names the splash activity, so its class comes from the manifest
        // instead of being named in the test.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        VideoView video = splash.findViewById(R.id.videoView);
        System.out.println("splash plays " + shadowOf(video).getVideoURIString());

        step("the splash video completes");
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", starts " + next.getComponent().getClassName());
        // The game activity is built with the very intent the splash started.
        Activity game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Waits up to 1000 ms for the platform's start-up result line before going on.
        TestLogs.await("U8SDK", "onResult 1", 1000);

        step("the player grants READ_PHONE_STATE");
        // The permission is granted in the shadow before the callback, so any check made in
        // response finds it held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        game.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        step("the game sets its role and logs in");
        // The role is set before login so the platform can read it through PlatformInterface's
        // getters.
        PlatformInterface.SetRoleInfo("10001", "Hero", "12", "3", "Server 3", "500", "1700000000", "8800", "2");
        IThirdPlatform platform = PlatformInterface.GetPlatformObj();
        platform.login();
        // Login answers the game through UnitySendMessage, so the test waits for that line in the
        // player's log.
        TestLogs.await("UnityPlayer", "OnLoginSuccess", 1000);

        step("queries");
        System.out.println("channel " + platform.getChannelName() + ", statics name " + ThirdPlatform.GetStaticsName()
                + ", switch account " + platform.supportSwitchAccount()
                + ", HY game id " + ((ThirdPlatform) platform).GetHyGameAppId(""));

        step("pay 6.0 for 60 gems against the order server stand-in");
        OrderServer orderServer = new OrderServer();
        try {
            platform.doSdkPay("gem60", "60 gems", orderServer.url(), 1, 6.0f, "cp-order-1");
            TestLogs.await("U8SDK", "onPayResult", 5000);
        } finally {
            orderServer.stop();
        }

        step("game events: create role, level up, register, purchase, welfare");
        // Each DealMessage passes a command number and its data; some commands carry JSON text and
        // others carry none.
        platform.DealMessage(11, "");
        platform.DealMessage(5, "");
        platform.DealMessage(20, "{\"channelname\":\"u8\",\"authtime\":1700000000,\"createtime\":\"1700000000\"}");
        platform.DealMessage(18, "{\"Price\":\"6\"}");
        platform.DealMessage(1000, "{\"CustomDataType\":\"openGameWelfareActivity\"}");

        step("the game logs out");
        PlatformInterface.GameToPlatformLogout();
        // A logout started by the game is expected to come back to the game as
        // PlatformToGameLogout.
        TestLogs.await("UnityPlayer", "PlatformToGameLogout", 1000);

        step("the game exits");
        System.out.println("exitGame returns " + platform.exitGame());

        step("tracking: init, a login report and a custom event (each sent after the SDK's 10 s wait)");
        Tracking.init(app, "app-key", "1001", "2002", "official", "sub", true);
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("stage", "tutorial");
        Tracking.setLogin("guest1", "10001");
        Tracking.otherEvent("tutorial_done", props);
        long end = System.currentTimeMillis() + 15000;
        // Polls until the response tag holds three entries or 15 s pass, idling the main looper
        // each round so callbacks posted to it run; on timeout the loop simply ends without
        // failing.
        while (ShadowLog.getLogsForTag("Tracking-response").size() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
