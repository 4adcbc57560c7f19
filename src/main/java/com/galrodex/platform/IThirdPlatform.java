/*
 * Declares what a channel's platform must provide: start-up calls, login, logout, pay, messages
 * from the game, game exit, and one method for each game activity lifecycle event.
 * PlatformInterface makes the single implementation by reflection and calls attachBaseContext
 * before initWithInstance. It passes each lifecycle call it receives to the platform before the ad
 * module gets it.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A channel's platform: what the game and the game activity ask of it.
 */
public interface IThirdPlatform {
    void attachBaseContext(Context base);

    void initWithInstance(Activity activity, Bundle savedInstanceState);

    void initThirdSdk();

    String getChannelName();

    String getSdkCountryInfo();

    int login();

    boolean quickLogin();

    boolean supportSwitchAccount();

    void GameToPlatformLogout();

    void doSdkPay(String itemID, String itemName, String Url, int num, float money, String extData);

    void DealMessage(int cmd, String data);

    int exitGame();

    void preventIndulge();

    void reqSpringGameFBAct(int type, boolean param);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();
}
