/*
 * Connects the game's scripts to one channel platform object, which is made by reflection on first
 * use and kept in a static field. The game activity calls attachBaseContext first, which stores
 * the context used for meta-data reads, then init, which keeps the Unity player and starts the
 * platform and the ad module. Each later lifecycle call goes to the platform first and the ad
 * module second. Messages to the game go through the kept player to one fixed GameObject. The role
 * fields hold whatever SetRoleInfo last stored.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galrodex.thirdPlatform.ThirdPlatformAd;
import com.galrodex.utilities.DodBaseContext;
import com.galrodex.utilities.IUnityPlayer;

import org.json.JSONObject;

/**
 * The bridge between the game and the channel's platform. The game's scripts call it and the
 * platform object that it returns; it hands the activity's lifecycle to the platform and to the ad
 * module, and sends the platform's messages to the game.
 */
public class PlatformInterface {
    /** The channel's platform class, made by name as ThirdPlatformAd finds the ad module. */
    private static final String PLATFORM_CLASS = "com.galrodex.thirdPlatform.ThirdPlatform";
    /** The GameObject in the game's scene that receives the platform's messages. */
    private static final String GAME_OBJECT = "PlatformCallback";

    /**
     * Null until the first GetPlatformObj call succeeds; every method here that reaches the
     * platform goes through that call.
     */
    private static IThirdPlatform sPlatform;
    /**
     * Set only by init; until then sendToGame drops every message.
     */
    private static IUnityPlayer sUnityPlayer;

    /**
     * Until SetRoleInfo runs, ids and names read as empty text and the numeric fields read as "0".
     */
    private static String sRoleID = "";
    private static String sRoleName = "";
    private static String sLevel = "0";
    private static String sAreaID = "0";
    private static String sAreaName = "";
    private static String sGameGoldBalance = "0";
    private static String sRoleCreateTime = "0";
    private static String sFightVal = "0";
    private static String sVipLv = "0";

    public static IThirdPlatform GetPlatformObj() {
        if (sPlatform == null) {
            try {
                // Needs an accessible no-argument constructor. When loading or making the class
                // fails, the exception is wrapped and sPlatform stays null, so the next call tries
                // again.
                sPlatform = (IThirdPlatform) Class.forName(PLATFORM_CLASS).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot make " + PLATFORM_CLASS, e);
            }
        }
        return sPlatform;
    }

    /** The text of a meta-data value (numbers come as Integer or Float), or "" when there is none. */
    public static String readMetaString(Bundle bundle, String key) {
        // A null bundle (what GetMetaData returns when the package cannot be read) and a missing
        // key both give ""; an Integer 42 gives "42".
        Object value = bundle == null ? null : bundle.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The app's SDK setting of that name. */
    public static String GetDodSdkCfg(String key) {
        return readMetaString(PlatformConfig.GetMetaData(), key);
    }

    /** The game sets its current role in one call; numbers are given as text. */
    public static void SetRoleInfo(String roleID, String roleName, String level, String areaID, String areaName,
                                   String gameGoldBalance, String roleCreateTime, String fightVal, String vipLv) {
        // Every value replaces the earlier one, null included, and the getters return exactly what
        // was stored.
        sRoleID = roleID;
        sRoleName = roleName;
        sLevel = level;
        sAreaID = areaID;
        sAreaName = areaName;
        sGameGoldBalance = gameGoldBalance;
        sRoleCreateTime = roleCreateTime;
        sFightVal = fightVal;
        sVipLv = vipLv;
    }

    public static String getRoleID() { return sRoleID; }

    public static String getRoleName() { return sRoleName; }

    public static String getLevel() { return sLevel; }

    public static String getAreaID() { return sAreaID; }

    public static String getAreaName() { return sAreaName; }

    public static String getGameGoldBalance() { return sGameGoldBalance; }

    public static String getRoleCreateTime() { return sRoleCreateTime; }

    public static String getFightVal() { return sFightVal; }

    public static String getVipLv() { return sVipLv; }

    // Messages to the game.

    private static void sendToGame(String method, String msg) {
        // Before init the message is dropped without any error.
        if (sUnityPlayer != null) {
            sUnityPlayer.UnitySendMessage(GAME_OBJECT, method, msg);
        }
    }

    public static void sendU3dMessage(String method, JSONObject data) {
        // The message body is the object's JSON text, e.g. {"uid":"7"}.
        sendToGame(method, data.toString());
    }

    public static void onLoginSuccess(JSONObject data) {
        sendToGame("OnLoginSuccess", data.toString());
    }

    public static void onPayCancel(int code) {
        // The code reaches the game as decimal text, e.g. -1 becomes "-1".
        sendToGame("OnPayCancel", String.valueOf(code));
    }

    public static void OnPlatformExit(boolean flag) {
        // The flag arrives as "true" or "false".
        sendToGame("OnPlatformExit", String.valueOf(flag));
    }

    public static void PlatformToGameLogout() {
        // No data is sent; the method name alone carries the event.
        sendToGame("PlatformToGameLogout", "");
    }

    /** The game's own logout, handed to the platform. */
    public static void GameToPlatformLogout() {
        GetPlatformObj().GameToPlatformLogout();
    }

    // The game activity's lifecycle, handed to the platform and to the ad module.

    public static void attachBaseContext(Context base) {
        // The context is stored before the platform sees it, so the platform can already read
        // meta-data through GetDodSdkCfg inside its own attachBaseContext.
        DodBaseContext.SetContext(base);
        GetPlatformObj().attachBaseContext(base);
    }

    public static void init(IUnityPlayer player, String channelId, Bundle savedInstanceState) {
        // The player is kept before the platform starts, so messages the platform sends during
        // initWithInstance already reach the game.
        sUnityPlayer = player;
        // The activity comes from the player, so player must not be null.
        Activity activity = player.GetGameActivity();
        GetPlatformObj().initWithInstance(activity, savedInstanceState);
        ThirdPlatformAd.init(activity, channelId, savedInstanceState);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each forwarder here calls the platform first and the ad module second; if the platform
        // throws, the ad module never gets that call.
        GetPlatformObj().onActivityResult(requestCode, resultCode, data);
        ThirdPlatformAd.onActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed() {
        GetPlatformObj().onBackPressed();
        ThirdPlatformAd.onBackPressed();
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        GetPlatformObj().onConfigurationChanged(newConfig);
        ThirdPlatformAd.onConfigurationChanged(newConfig);
    }

    public static void onDestroy() {
        GetPlatformObj().onDestroy();
        ThirdPlatformAd.onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        GetPlatformObj().onNewIntent(intent);
        ThirdPlatformAd.onNewIntent(intent);
    }

    public static void onPause() {
        GetPlatformObj().onPause();
        ThirdPlatformAd.onPause();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GetPlatformObj().onRequestPermissionsResult(requestCode, permissions, grantResults);
        ThirdPlatformAd.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onRestart() {
        GetPlatformObj().onRestart();
        ThirdPlatformAd.onRestart();
    }

    public static void onResume() {
        GetPlatformObj().onResume();
        ThirdPlatformAd.onResume();
    }

    public static void onStart() {
        GetPlatformObj().onStart();
        ThirdPlatformAd.onStart();
    }

    public static void onStop() {
        GetPlatformObj().onStop();
        ThirdPlatformAd.onStop();
    }
}
