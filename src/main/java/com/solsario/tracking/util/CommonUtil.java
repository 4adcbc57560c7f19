/*
 * Reads device identifiers and details from Android's system services, one static method each.
 * Every null or thrown failure becomes empty text, so callers can use the results without checks.
 * The methods keep no state.
 */
package com.solsario.tracking.util;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import java.net.NetworkInterface;
import java.util.List;

/**
 * The device's fields. A value that the device refuses or lacks is "".
 */
public class CommonUtil {
    public static String getAndroid(Context context) {
        // Reads ANDROID_ID through the content resolver; a null from the system becomes "".
        return textOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** The wlan0 hardware address, as aa:bb:cc:dd:ee:ff. */
    public static String getLocalMacAddressForAndroid6(Context context) {
        try {
            // Only the interface named wlan0 is read; a device without it, or one that reports no
            // address, gives "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                // Each byte prints as two lower-case hex digits without sign, so the bytes 0x0a
                // and -1 give "0a:ff".
                mac.append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei throws a SecurityException when the phone-state permission is missing, and
            // the catch turns that into "".
            return telephony == null ? "" : textOf(telephony.getImei());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUa(Context context) {
        try {
            // Any exception while reading the default user agent gives "".
            return textOf(WebSettings.getDefaultUserAgent(context));
        } catch (Exception e) {
            return "";
        }
    }

    /** The name of the app's process with that pid, or "" when none has it. */
    public static String getProcessName(Context context, int pid) {
        // A missing service or a null process list skips the loop; otherwise the first entry with
        // a matching pid wins.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    /**
     * Shared by the readers above so that a null from the system always becomes "".
     */
    private static String textOf(String value) {
        return value == null ? "" : value;
    }
}
