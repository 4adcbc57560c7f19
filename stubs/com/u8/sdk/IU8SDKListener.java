/*
 * Stand-in for the U8 channel SDK's listener interface (the SDK is not rebuilt here).
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public interface IU8SDKListener {
    void onResult(int code, String msg);

    void onInitResult(InitResult result);

    void onLoginResult(String result);

    void onAuthResult(UToken authResult);

    void onLogout();

    void onSwitchAccount();

    void onSwitchAccount(String newToken);

    void onPayResult(PayResult result);
}
