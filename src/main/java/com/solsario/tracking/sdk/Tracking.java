/*
 * Reports app startup, account and purchase events to a remote tracking service. init stores the
 * configuration in static fields and checks it; only in the main process and only once, it starts
 * an OAID lookup and schedules a startup report. Each public set method builds a property map and
 * passes it to report, which validates it, merges in device and channel fields through buildData,
 * and starts a thread that waits 10 seconds before requestBuilder sends it. init must run first,
 * because report rejects every event while the static configuration is empty.
 */
package com.solsario.tracking.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solsario.tracking.cilent.PhalApiClient;
import com.solsario.tracking.cilent.PhalApiClientResponse;
import com.solsario.tracking.config.ConstConfig;
import com.solsario.tracking.util.CommonUtil;
import com.solsario.tracking.util.LogUtil;
import com.solsario.tracking.util.ObjectUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Tracking {
    /**
     * Static configuration shared by every report. init sets all of these except oaid, which the
     * MiitHelper callback fills in later and which stays null until then.
     */
    private static Context appContext;
    private static String appKey;
    private static boolean isSDKInited;
    private static String oaid;
    private static String cid;
    private static String aid;
    private static String channel;
    private static String subchannel;

    /**
     * Returns true when a required setting is missing, so callers treat true as failure. cid and
     * subchannel are not checked and may go out as null.
     */
    private static boolean check() {
        if (ObjectUtil.isEmpty(appKey)) {
            LogUtil.e("Your appKey is incorrect! init failed!");
            return true;
        }
        if (ObjectUtil.isEmpty(appContext)) {
            LogUtil.e("appContext can not be null! init failed!");
            return true;
        }
        if (ObjectUtil.isEmpty(aid)) {
            LogUtil.e("aid can not be null! init failed!");
            return true;
        }
        if (ObjectUtil.isEmpty(channel)) {
            LogUtil.e("channel can not be null! init failed!");
            return true;
        }
        return false;
    }

    /**
     * Builds the JSON body for one event. When the caller passes a non-empty map, that same map is
     * filled instead of a new one, so device keys such as oaid or event_time overwrite any caller
     * keys of the same name.
     */
    private static JSONObject buildData(Map<String, Object> properties) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        if (!ObjectUtil.isEmpty(properties)) {
            dataMap = properties;
        }
        dataMap.put("idfa", "");
        dataMap.put("oaid", oaid);
        dataMap.put("android", CommonUtil.getAndroid(appContext));
        dataMap.put("mac", CommonUtil.getLocalMacAddressForAndroid6(appContext));
        dataMap.put("imei", CommonUtil.getImei(appContext));
        dataMap.put("phone_model", android.os.Build.MODEL);
        dataMap.put("phone_model_version", android.os.Build.VERSION.SDK_INT);
        dataMap.put("phone_carrier", android.os.Build.MANUFACTURER);
        dataMap.put("ua", CommonUtil.getUa(appContext));
        dataMap.put("os", "android");
        dataMap.put("selfaid", aid);
        dataMap.put("selfcid", cid);
        dataMap.put("selfchannel", channel);
        dataMap.put("selfsubchannel", subchannel);
        // Unix time in whole seconds: 1700000000999 ms divided by 1000 with long division gives
        // 1700000000.
        dataMap.put("event_time", System.currentTimeMillis() / 1000);
        JSONObject dataObject = new JSONObject(dataMap);
        LogUtil.i(dataObject.toString());
        return dataObject;
    }

    /**
     * Sends one event synchronously on the calling thread; both callers run it on a background
     * thread after a 10-second sleep. A fresh random UUID is sent as request_id with each request,
     * and the properties are sent as a JSON string.
     */
    private static void requestBuilder(String event, JSONObject data) {
        PhalApiClient client = null;
        // ConstConfig.DebugMode, set by init, picks the test host instead of the production host.
        if (ConstConfig.DebugMode) {
            client = PhalApiClient.create().withHost("https://test.ad.track.tracker.example/");
        } else {
            client = PhalApiClient.create().withHost("https://ad.track.tracker.example/");
        }

        if (client == null) {
            return;
        }

        PhalApiClientResponse response = client.withService("Track.AdSDKServerApi.Report")
                .withParams("appKey", appKey)
                .withParams("event", event)
                .withParams("request_id", UUID.randomUUID().toString())
                .withParams("properties", data.toString())
                .withTimeout(3000)
                .request();
        //解析结果
        String result = "";
        result += "ret=" + response.getRet() + "\n";
        // Only a 200 result has its data parsed. If title, content or version is missing,
        // getString throws, and the lines appended before it stay in the summary.
        if (response.getRet() == 200) {
            try {
                JSONObject rs = new JSONObject(response.getData());
                result += "data.title=" + rs.getString("title") + "\n";
                result += "data.content=" + rs.getString("content") + "\n";
                result += "data.version=" + rs.getString("version") + "\n";
            } catch (JSONException e) {
            }
        }
        result += "msg=" + response.getMsg() + "\n";
        //返回结果
        Log.i("[PhalApiClientResponse]", result);
        // The summary goes to the static handler, which logs it again on the handler's thread.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("value", result);
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * The static settings are overwritten on every call, before any check, so a later call with
     * new values changes what later reports send, even though the startup flow runs only once.
     */
    public static void init(Context context, String appKey, String aid, String cid, String channel, String subchannel, boolean isDebugMode) {
        ConstConfig.DebugMode = isDebugMode;
        Tracking.appContext = context;
        Tracking.appKey = appKey;
        Tracking.channel = channel;
        Tracking.subchannel = subchannel;
        Tracking.aid = aid;
        Tracking.cid = cid;

        if (check()) {
            LogUtil.e("init failed");
            return;
        }

        //如果非主进程初始化则不进行初始化操作
        String processName = CommonUtil.getProcessName(appContext, android.os.Process.myPid());
        if (ObjectUtil.isEmpty(processName)) {
            LogUtil.e("processName is null! init FAILED!");
            return;
        }
        // Only the process whose name equals the package name goes on. Other processes return here
        // and never fetch an OAID or report startup, yet report in those processes still passes
        // check once the settings are stored.
        if (!appContext.getPackageName().equals(processName)) {
            LogUtil.e("Only main process can init sdk");
            return;
        }

        //防止多次初始化
        if (isSDKInited) {
            // isSDKInited is set only after the OAID request starts, so a repeated init in the
            // same process stops here.
            return;
        }
        //通过工具类获取oaid信息
        MiitHelper helper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvailable(String ids) {
                LogUtil.i("ids=======>" +ids);
            }

            @Override
            public void OnIdsOAID(String oaid) {
                Tracking.oaid = oaid;
            }
        });
        helper.getDeviceIds(context);

        //标记初始化成功,防止多次初始化
        isSDKInited = true;

        //延迟10秒后上报启动事件
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    TimeUnit.SECONDS.sleep(10);
                    JSONObject data = buildData(null);
                    requestBuilder(EventEnum.STARTUP.getEventName(), data);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                }
            }
        };
        // The startup payload is built after the 10-second sleep, so an OAID delivered within
        // those 10 seconds is included.
        Thread thread = new Thread(runnable);
        thread.start();
    }

    public static void setRegister(String uid) {
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("uin", uid);
        report(EventEnum.REGISTER.getEventName(), props, false);
    }

    public static void setLogin(String uid, String role_id) {
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("uin", uid);
        props.put("role_id", role_id);
        report(EventEnum.LOGIN.getEventName(), props, false);
    }

    public static void setCreateRole(String uid, String role_id) {
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("uin", uid);
        props.put("role_id", role_id);
        report(EventEnum.CREATE_ROLE.getEventName(), props, false);
    }

    /**
     * The new level goes out as an integer under levelup, next to uin and role_id.
     */
    public static void setRoleUpLevel(String uid, String role_id, int level) {
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("uin", uid);
        props.put("role_id", role_id);
        props.put("levelup", level);
        report(EventEnum.LEVELUP.getEventName(), props, false);
    }

    /**
     * @param paymentType 银联、苹果官网支付、小额免密、Google Play支付
     * @param currencyUnit 人民币、港币、日元、加拿大元、韩元、英镑、台币、美元、欧元、越南盾、巴西雷亚尔
     * @param price 金额
     */
    public static void setRechargeEnd(String uid, String role_id, String orderId, int goodsId,
                                      String paymentType, String currencyUnit, double price) {
        // payment_type and currency_type are sent exactly as given, with no check against
        // PaymentTypeEnum or CurrencyTypeEnum. The price goes out as a double under amount.
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("uin", uid);
        props.put("role_id", role_id);
        props.put("amount", price);
        props.put("payment_type", paymentType);//PaymentTypeEnum有对应的枚举，支付方式
        props.put("currency_type", currencyUnit);//CurrencyTypeEnum有对应的枚举，货币类型
        props.put("order_id", orderId);
        props.put("goods_id", goodsId);
        report(EventEnum.RECHARGE.getEventName(), props, false);
    }

    /**
     * @param eventName 上报的事件名称，不能为空
     * @param properties 上报的数据，不能为空
     */
    public static void otherEvent(String eventName, Map<String, Object> properties) {
        // Skips the EventEnum name check, so any non-empty event name is accepted.
        report(eventName, properties, true);
    }

    /**
     * @param event 上报的事件名称，不能为空
     * @param properties 上报的数据，不能为空
     * @param customEvent 为true时不校验事件名称是否在EventEnum中
     */
    private static void report(final String event, Map<String, Object> properties, boolean customEvent) {
        // Validation runs on the caller's thread. Each failure only logs and returns, so a
        // rejected event is dropped with no signal to the caller.
        if (check()) {
            LogUtil.e("report failed");
            return;
        }

        if (ObjectUtil.isEmpty(event)) {
            LogUtil.e("eventName is null");
            return;
        }

        if (ObjectUtil.isEmpty(properties)) {
            LogUtil.e("report data is null");
            return;
        }

        if (!customEvent && !EventEnum.contains(event)) {
            LogUtil.e("report eventName is not exist");
            return;
        }

        // The payload, including event_time and oaid, is built now, before the 10-second delay, so
        // event_time is the time of the call, not the time of sending.
        final JSONObject data = buildData(properties);
        LogUtil.i("report data is " + data.toString());

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    TimeUnit.SECONDS.sleep(10);
                    requestBuilder(event, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                }
            }
        };
        // Each event gets its own thread, so requests for events reported close together can go
        // out in any order.
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Logs the result text that each background request posts. It is created when the class loads
     * and uses the Looper of that thread.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("Tracking-response", "请求结果为-->" + msg.getData().getString("value"));
        }
    };
}
