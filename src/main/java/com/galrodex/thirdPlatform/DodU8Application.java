/*
 * Starts up to three attribution SDKs (Gism, GDTAction, BaiduAction) when the U8 SDK creates its
 * proxied application, using values read from the application's manifest meta-data. Each SDK
 * starts only if its own keys are present, so a build can turn on any subset by adding or leaving
 * out meta-data entries. The other lifecycle callbacks do nothing.
 */
package com.galrodex.thirdPlatform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.galrodex.platform.PlatformInterface;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismSDK;
import com.qq.gdt.action.GDTAction;
import com.u8.sdk.IApplicationListener;
import com.u8.sdk.U8SDK;

public class DodU8Application implements IApplicationListener {
	@Override
	public void onProxyCreate() {
		Log.d("GameApplication", "我是游戏的Application Oncreat方法");

		try {
			Context context = U8SDK.getInstance().getApplication().getApplicationContext();
			// GET_META_DATA is needed here, because without it appInfo.metaData is null.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			String GDTActionSetId = PlatformInterface.readMetaString(bundle, "GDTActionSetID");
			String GDTAppSecretKey = PlatformInterface.readMetaString(bundle, "GDTAppSecretKey");
			String APP_ID = PlatformInterface.readMetaString(bundle, "APP_ID");
			String APP_NAME = PlatformInterface.readMetaString(bundle, "APP_NAME");
			String APP_CH = PlatformInterface.readMetaString(bundle, "APP_CH");
			String USER_ACTION_SET_ID = PlatformInterface.readMetaString(bundle, "USER_ACTION_SET_ID");
			String APP_SECRET_KEY = PlatformInterface.readMetaString(bundle, "APP_SECRET_KEY");
			String DEBUG_LOG = PlatformInterface.readMetaString(bundle, "DEBUG_LOG");

			//GismInterface初始化
			if (!TextUtils.isEmpty(APP_ID) && !TextUtils.isEmpty(APP_NAME) && !TextUtils.isEmpty(APP_CH)) {
				// ID, name and channel must all be non-empty. With only some of them set, Gism is
				// skipped entirely.
				GismConfig config = GismConfig.newBuilder(U8SDK.getInstance().getApplication())
						.appID(APP_ID)
						.appName(APP_NAME)
						.appChannel(APP_CH)
						.build();

				GismSDK.init(config);
			}

			//GDTInterface初始化
			if (!TextUtils.isEmpty(GDTActionSetId)) {
				// Only the action set ID decides whether this call runs; the secret key is passed
				// as read, even if it is empty.
				GDTAction.init(context, GDTActionSetId, GDTAppSecretKey);
			}

			//UserActionInterface
			if (!TextUtils.isEmpty(USER_ACTION_SET_ID)) {
				boolean printLog = false;
				// Any non-empty DEBUG_LOG value, even "false", turns logging on.
				if (!TextUtils.isEmpty(DEBUG_LOG)) {
					printLog = true;
					Log.d("GameApplication", "BaiduAction  debug  日志已开启");
				}
				BaiduAction.setPrintLog(printLog);
				// Long.valueOf throws NumberFormatException for a non-numeric ID such as "abc".
				// The catch below swallows it, and BaiduAction is left uninitialised.
				BaiduAction.init(context, Long.valueOf(USER_ACTION_SET_ID), APP_SECRET_KEY);
				//设置应用激活的有效期为7天
				BaiduAction.setActivateInterval(U8SDK.getInstance().getApplication(), 7);
				BaiduAction.setPrivacyStatus(1);
			}

		} catch (Exception e) {
			// A failure is only printed and startup goes on. SDKs that were already started before
			// the failure stay initialised.
			e.printStackTrace();
		}
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {

	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onTerminate() {

	}
}
