/*
 * Stand-in for the U8 channel SDK's user plug-in (sign-in is not rebuilt here). Login makes a new
 * guest account each time; logout answers onLogout; the anti-addiction query answers result 29 from
 * values that only a test's own call changes (an adult by default); isSupport answers from a set
 * of method names that only a test's own call changes ("logout" by default).
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class U8User {
    private static final String TAG = "U8User";
    private static final U8User instance = new U8User();

    private final Set<String> supported = new HashSet<String>(Arrays.asList("logout"));
    private int lastUserID;
    private boolean adult = true;
    private int playerDuration;

    public static U8User getInstance() {
        return instance;
    }

    public boolean isSupport(String method) {
        return supported.contains(method);
    }

    /** For a test's own call: the method names that isSupport answers true for. */
    public void setSupported(String... methods) {
        supported.clear();
        supported.addAll(Arrays.asList(methods));
    }

    /** For a test's own call: what the anti-addiction query answers. */
    public void setAntiAddiction(boolean adult, int playerDuration) {
        this.adult = adult;
        this.playerDuration = playerDuration;
    }

    public void login() {
        int userID = ++lastUserID;
        Log.i(TAG, "login guest " + userID);
        U8SDK.getInstance().onAuthResult(new UToken(userID, "guest" + userID, UUID.randomUUID().toString()));
    }

    public void logout() {
        Log.i(TAG, "logout");
        U8SDK.getInstance().onLogout();
    }

    public void exit() {
        Log.i(TAG, "exit");
    }

    public void submitExtraData(UserExtraData data) {
        Log.i(TAG, "submitExtraData " + data);
    }

    public void submitExtraDataToServer(UserExtraData data) {
        Log.i(TAG, "submitExtraDataToServer " + data);
    }

    public void queryAntiAddiction() {
        Log.i(TAG, "queryAntiAddiction");
        try {
            JSONObject answer = new JSONObject();
            answer.put("channel", String.valueOf(U8SDK.getInstance().getCurrChannel()));
            answer.put("isAdult", adult);
            answer.put("isRealName", true);
            answer.put("playerDuration", playerDuration);
            U8SDK.getInstance().onResult(29, answer.toString());
        } catch (JSONException e) {
            Log.e(TAG, "queryAntiAddiction", e);
        }
    }
}
