/*
 * Stand-in for the U8 channel SDK's pay plug-in (billing is not rebuilt here): it logs the order
 * and always answers unpaid.
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;

public class U8Pay {
    private static final U8Pay instance = new U8Pay();

    public static U8Pay getInstance() {
        return instance;
    }

    public void pay(PayParams params) {
        Log.i("U8Pay", "pay " + params);
        U8SDK.getInstance().onPayResult(new PayResult(params.getOrderID(), false));
    }
}
