/*
 * Stand-in for the device identifier SDK (the device service is not rebuilt here): it answers
 * through the listener with ids made from the device's own ANDROID_ID, and returns 0.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String deviceId = androidId == null ? "" : androidId;
        if (isLogOn) {
            Log.i("MdidSdkHelper", "InitSdk " + deviceId);
        }
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() { return idOf("OAID", deviceId); }

            @Override
            public String getVAID() { return idOf("VAID", deviceId); }

            @Override
            public String getAAID() { return idOf("AAID", deviceId); }
        });
        return 0;
    }

    private static String idOf(String kind, String deviceId) {
        // Name-based UUIDs keep each id fixed for a given ANDROID_ID, whereas the real SDK reads
        // these ids from the phone maker's service.
        return UUID.nameUUIDFromBytes((kind + ":" + deviceId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
