/*
 * Stand-in for the WeChat share SDK (the share service is not rebuilt here): it logs each call.
 */
package com.acing.wechatshareapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class WeChatShareApi {
    private static final String TAG = "WeChatShareApi";
    private static final WeChatShareApi instance = new WeChatShareApi();

    public static WeChatShareApi getInstance() {
        return instance;
    }

    public void regToWx(Context context) { Log.i(TAG, "regToWx"); }

    public void sendWxImgMessage(Bitmap bitmap, WeChatShareType type) {
        Log.i(TAG, "sendWxImgMessage " + (bitmap == null ? "no image" : bitmap.getWidth() + "x" + bitmap.getHeight()) + " " + type);
    }
}
