/*
 * Stand-in for the AppLog (Tea) analytics SDK's game events (analytics services are not rebuilt
 * here): it logs each event.
 */
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {
    private static final String TAG = "GameReportHelper";

    public static void onEventRegister(String method, boolean success) {
        Log.i(TAG, "onEventRegister " + method + " " + success);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNum,
                                       String paymentChannel, String currency, boolean success, int currencyAmount) {
        Log.i(TAG, "onEventPurchase " + contentNum + " " + success + " " + currencyAmount);
    }
}
