/*
 * Bridges the game's platform layer (IThirdPlatform) to U8SDK for login, payment, logout, exit and
 * role data, and forwards the same game events to optional reporting SDKs. initWithInstance must
 * run first: it stores the Activity, installs the U8SDK listener, reads manifest meta-data to set
 * the m_have flags and initialises U8SDK, and later calls depend on mContext and those flags. Game
 * events enter DealMessage as numeric commands and become U8 extra-data submissions plus reports
 * to GismSDK, GDTAction, BaiduAction and GameReportHelper, each sent only when its flag is set.
 * Payment first asks the game server for an order and only then calls U8Pay. Most SDK callbacks
 * hand their work to the UI or U8 main thread, and Activity lifecycle calls are passed through to
 * U8SDK.
 */
package com.galrodex.thirdPlatform;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.acing.wechatshareapi.WeChatShareApi;
import com.acing.wechatshareapi.WeChatShareType;
import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformConfig;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.utilities.DodRequest;
import com.galrodex.utilities.RequestCallback;
import com.galrodex.utils.DodLog;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.qq.gdt.action.GDTAction;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8Special;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlatform implements IThirdPlatform {

    /**
     * Instance tag taken from getSimpleName and used for most Log calls; the lines prefixed with
     * the channel name use DodLog.TAG instead.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Static, so it holds the Activity from the latest initWithInstance call; the UI posts,
     * permission checks and SDK calls that need a context read it, so none of them may run before
     * initialisation.
     */
    static Activity mContext;
    /**
     * Written only in onAuthResult, on the UI thread; doSdkPay also reads it on the UI thread and
     * refuses to pay while it is empty.
     */
    private String mAccountID;//帐号ID
    /**
     * True when TeaAppID meta-data is non-empty; gates AppLog setup, every GameReportHelper report
     * and the channel name chosen by GetStaticsName.
     */
    private boolean m_haveTeaSDK = false;
    /**
     * Updated from each anti-addiction query result (onResult code 29); a false value is what
     * starts the playtime check and the timed requery.
     */
    private boolean m_isAdult = true;//判断是不是未成年人
    /**
     * True when GDTActionSetID meta-data is non-empty; gates every GDTAction call and the
     * READ_PHONE_STATE request made from initWithInstance.
     */
    private boolean m_haveGDT = false;//是否有广点通
    /**
     * True only when APP_ID, APP_NAME and APP_CH meta-data are all non-empty; gates every GismSDK
     * call.
     */
    private boolean m_haveUC = false;
    /**
     * True when both USER_ACTION_SET_ID and APP_SECRET_KEY meta-data are non-empty; gates every
     * BaiduAction call.
     */
    private boolean m_haveBAIDU = false;
    /**
     * Set by the init-success result (code 1) and never cleared here; until it is true, login only
     * logs an error.
     */
    private boolean m_haveInit = false;
    /**
     * Lets checkAndRequestPermission show the system dialog at most once for this instance.
     */
    private boolean m_askedPhoneState = false;

    /**
     * Picks a statistics channel name in fixed priority: SubChannel meta-data if non-empty, else
     * TeaChannelName when the AppLog SDK was configured, else the U8 channel number as text, so
     * channel 12 gives "12".
     */
    public static String GetStaticsName()
    {
        Bundle bundle = PlatformConfig.GetMetaData();
        String subchannel = PlatformInterface.readMetaString(bundle, "SubChannel");
        if (!TextUtils.isEmpty(subchannel)) {
            return subchannel;
        }
        // The static method reaches instance state through the registered platform object, so that
        // object must be this class, and the second branch is chosen only after initWithInstance
        // has set m_haveTeaSDK.
        ThirdPlatform instance = (ThirdPlatform) PlatformInterface.GetPlatformObj();
        if (instance.m_haveTeaSDK) {
            return PlatformInterface.readMetaString(bundle,"TeaChannelName");
        }
        return String.valueOf(U8SDK.getInstance().getCurrChannel());
    }

    public String GetHyGameAppId(String paramString) {
        Bundle bundle = PlatformConfig.GetMetaData();
        return PlatformInterface.readMetaString(bundle, "HY_GAME_ID");
    }

    /**
     * Builds one UserExtraData snapshot of the current role from PlatformInterface and sends it
     * twice, first to the channel SDK and then to the U8 server. The type is chosen by the caller,
     * for example 15 from login, 16 after auth, 11 after init success and 6 after a purchase.
     */
    private void SubmitSdkExtData(int type)
    {
        String roleId = PlatformInterface.getRoleID();

        UserExtraData extraData = new UserExtraData();
        extraData.setDataType(type);
        extraData.setRoleID(roleId);
        extraData.setRoleName(PlatformInterface.getRoleName());
        extraData.setRoleLevel(PlatformInterface.getLevel());
        // Server ID, gold balance and role creation time all go through Integer.parseInt, so any
        // of them being empty or non-numeric throws NumberFormatException out of this method,
        // before anything is submitted.
        extraData.setServerID(Integer.parseInt(PlatformInterface.getAreaID()));
        extraData.setServerName(PlatformInterface.getAreaName());
        extraData.setMoneyNum(Integer.parseInt(PlatformInterface.getGameGoldBalance()));

        Date date = new Date(); //当前时间
        // Level-up time is the current time in whole seconds; the integer division drops the
        // milliseconds, so 5,999 ms becomes 5.
        int levelUpTime = (int) (date.getTime() / 1000);//秒
        int roleCreateTime = Integer.parseInt(PlatformInterface.getRoleCreateTime());

        extraData.setRoleCreateTime(roleCreateTime);//角色创建时间 s
        extraData.setRoleLevelUpTime(levelUpTime);
        extraData.setRolePower(PlatformInterface.getFightVal());

        Log.e("unity", "PlatformInterface.getFightVal() :" + PlatformInterface.getFightVal());

        // Both submissions receive the same object, in this order.
        U8User.getInstance().submitExtraData(extraData);
        U8User.getInstance().submitExtraDataToServer(extraData);
    }

    /**
     * Static and needs no instance: decodes the image file at the given path and shares it through
     * WeChatShareApi, which initWithInstance registers with regToWx. type indexes
     * WeChatShareType.values() by ordinal, so 0 picks the first constant; an out-of-range type
     * throws ArrayIndexOutOfBoundsException, which the catch only prints.
     */
    public static void WechatShare(String image,int type)
    {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(image);
            WeChatShareApi.getInstance().sendWxImgMessage(bitmap, WeChatShareType.values()[type]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from the init-success result, initWithInstance and onResume. When the permission is
     * already held it starts both GDT and Baidu reporting, each of which still checks its own
     * flag; otherwise it asks with request code 1024, the code onRequestPermissionsResult matches.
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        // Only READ_PHONE_STATE is checked. checkSelfPermission and requestPermissions exist from
        // API 23, which is why every caller checks SDK_INT first.
        if (!(mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }


        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            initGDTSdk();
            initBaiDuAct();
        } else if (!m_askedPhoneState) {
            // Asked once per process, so a denial is not asked again on every resume.
            m_askedPhoneState = true;
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            mContext.requestPermissions(requestPermissions, 1024);

        }
    }
    /**
     * True only when no entry is PERMISSION_DENIED; an empty array holds no denial, so it also
     * returns true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Instead of waiting for a real dialog result, hands BaiduAction a synthetic one: request 1024
     * with READ_PHONE_STATE granted. Callers use it when the permission is already held or the
     * device is below API 23, where no dialog appears.
     */
    private void initBaiDuAct()
    {
        if (m_haveBAIDU) {
            BaiduAction.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }
    /**
     * Logs ACTIVATE_APP then START_APP each time it runs with m_haveGDT set; since it runs on
     * every check that finds the permission held, both events repeat on each such resume.
     */
    private void initGDTSdk()
    {
        if(m_haveGDT)
        {
            GDTAction.logAction("ACTIVATE_APP");
            GDTAction.logAction("START_APP");
        }
    }

    /**
     * Dispatches game events by numeric command. Most commands only submit U8 extra data: cmd 1
     * sends type 1, 12 sends 3, 11 sends 2, 5 sends 4, 16 sends 5, 22 sends 13, 33 sends 14, 34
     * sends 18 and 35 sends 19. Commands 11 and 5 also report to GismSDK, 20 only feeds the
     * reporting SDKs, 18 does both after a purchase, 1000 carries a JSON custom request, and any
     * other command is ignored.
     */
    @Override
    public void DealMessage(int cmd, String data) {
        Log.i(DodLog.TAG, getChannelName() + " DealMessage type:" + cmd);
        switch (cmd){
            case 1: {
                SubmitSdkExtData(1);
            }
            break;
            case 12: {
                SubmitSdkExtData(3);
            }
            break;
            case 11: {
                SubmitSdkExtData(2);
                if (m_haveUC) {
                    GismSDK.onEvent(GismEventBuilder.onRoleEVent().build());
                }
                break;

            }
            case 5:
                SubmitSdkExtData(4);
                if (m_haveUC) {
                    // The level is re-read and skipped when empty because Integer.parseInt would
                    // throw on it; a non-numeric level still throws.
                    String roleLv = PlatformInterface.getLevel();
                    if (!TextUtils.isEmpty(roleLv)) {
                        Log.d(TAG, "DealMessage: " + roleLv);
                        GismSDK.onEvent(GismEventBuilder.onUpgradeEvent().level(Integer.parseInt(roleLv)).build());
                    }
                }
                break;
            case 16:
                SubmitSdkExtData(5);
                break;
            case 22:
                SubmitSdkExtData(13);
                break;
            case 33:
                SubmitSdkExtData(14);
                break;
            case 34:
                SubmitSdkExtData(18);
                break;
            case 35:
                SubmitSdkExtData(19);
                break;
            case 1000:
                try {
                    // If CustomDataType is absent, getString throws JSONException, which the catch
                    // below prints, so nothing is called; only the value openGameWelfareActivity
                    // is acted on.
                    JSONObject jsonObject = new JSONObject(data);
                    String customDataType = jsonObject.getString("CustomDataType");
                    if (customDataType != null && customDataType.equals("openGameWelfareActivity")) {
                        U8Special.getInstance().callSpecailFunc(mContext, "dwkActivityBvent", null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 20:
                // Registration reports need at least one of AppLog, GDT or Baidu; the GismSDK
                // register event sits inside this guard too, so with m_haveUC alone nothing is
                // reported.
                if ((m_haveTeaSDK == true) || (m_haveGDT == true) || (m_haveBAIDU == true)) {
                    String channel = "";
                    boolean isReg = false;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        channel = jsonObject.getString("channelname");
                        int authtime = jsonObject.getInt("authtime");
                        // A new account is recognised when the auth time equals the creation time:
                        // authtime 12345 with createtime "12345" marks a registration, 12346 does
                        // not. createtime arrives as a string and is parsed, while authtime is
                        // read as a JSON int.
                        int createtime = Integer.parseInt(jsonObject.getString("createtime"));
                        if (authtime == createtime) {//创建账号成功
                            if (m_haveUC) {
                                GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType("mobile").build());
                            }
                            isReg = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // isReg stays false when parsing stopped part way, so incomplete data never
                    // produces a register report; channel is passed only to GameReportHelper.
                    if (isReg) {
                        //成功注册账号
                        if (m_haveTeaSDK) {
                            Log.e("Unity", "call app log register " + channel);
                            GameReportHelper.onEventRegister(channel, true);
                        }
                        if (m_haveGDT) {
                            GDTAction.logAction("REGISTER");
                        }
                        if (m_haveBAIDU) {
                            BaiduAction.logAction("REGISTER");
                        }
                    }
                }
                break;
            // A completed purchase. Each reporting block re-parses data on its own, so a
            // JSONException in one block does not stop the later ones; Price is the only field
            // read.
            case 18:
                if (m_haveTeaSDK) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String price = jsonObject.getString("Price");
                        // The price is truncated to whole units for this report: "6.99" becomes 6.
                        GameReportHelper.onEventPurchase(null, null, null, 1, null, null, true, (int) Float.parseFloat(price));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (m_haveUC) {
                    try {
                        //支付成功，调用方法设置UC用户充值
                        JSONObject jsonObject = new JSONObject(data);
                        String price = jsonObject.getString("Price");
                        GismSDK.onEvent(GismEventBuilder.onPayEvent().isPaySuccess(true).payAmount(Float.parseFloat(price)).build());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (m_haveGDT) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // GDT receives the incoming JSON with an added value field of price times
                        // 100, so "6.00" gives 600.0; catching Exception here also covers a Price
                        // that Float.parseFloat cannot read.
                        float price = Float.parseFloat(jsonObject.getString("Price"));
                        jsonObject.put("value", price * 100);
                        GDTAction.logAction("PURCHASE", jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (m_haveBAIDU) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Baidu receives a fresh object holding only purchase_money, scaled the
                        // same way as for GDT.
                        JSONObject purchaseData = new JSONObject();
                        float price = Float.parseFloat(jsonObject.getString("Price"));
                        purchaseData.put("purchase_money", price * 100);
                        BaiduAction.logAction("PURCHASE", purchaseData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }



                // Sent through U8Special with no m_have flag check, so it runs for every cmd 18,
                // before the type 6 submission below.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String price = jsonObject.getString("Price");
                    SDKParams param = new SDKParams();
                    param.put("isSuccess","true");
                    param.put("price",price);
                    U8Special.getInstance().callSpecailFunc(mContext,"payInfoUC",param);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SubmitSdkExtData(6);
                break;
           default:
               break;
        }
    }

    /**
     * Everything runs on the UI thread, where mAccountID is also written. It first asks the game
     * server at Url for an order, sending role, product, price and extData as cpOrderId, and only
     * when the reply has ret 0 does it build PayParams from the returned Extension and OrderID and
     * call U8Pay. Failure paths report through onPayCancel instead of throwing.
     */
    @Override
    public void doSdkPay(final String itemID, final String itemName, final String Url, final int num, final float money, final String extData) {
        Log.i(DodLog.TAG, getChannelName() + " pay");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both an order reference and a logged-in account are required; before
                    // onAuthResult has run, mAccountID is still null, so payment ends at once with
                    // -1.
                    if (!TextUtils.isEmpty(extData) && !TextUtils.isEmpty(mAccountID)) {
                        List<Pair<String, String>> listPairParams = new ArrayList<>(0);
                        listPairParams.add(new Pair<>("channel", getChannelName()));
                        listPairParams.add(new Pair<>("userID", mAccountID));
                        listPairParams.add(new Pair<>("productID", itemID));
                        listPairParams.add(new Pair<>("productName", itemName));
                        listPairParams.add(new Pair<>("productDesc", itemName));
                        // The server receives the float price as text, so 6 becomes "6.0".
                        listPairParams.add(new Pair<>("money", String.valueOf(money)));
                        listPairParams.add(new Pair<>("roleID", PlatformInterface.getRoleID()));
                        listPairParams.add(new Pair<>("roleName", PlatformInterface.getRoleName()));
                        listPairParams.add(new Pair<>("serverID", PlatformInterface.getAreaID()));
                        listPairParams.add(new Pair<>("serverName", PlatformInterface.getAreaName()));
                        listPairParams.add(new Pair<>("cpOrderId", extData));
                        listPairParams.add(new Pair<>("channelLabel", String.valueOf(U8SDK.getInstance().getCurrChannel())));
                        DodRequest.request(Url, listPairParams, new RequestCallback() {
                            @Override
                            public void onFail(Object o) {
                                Log.e(TAG,"onFail:"+o.toString());
                                // -2 marks a failed or refused order request or an unreadable response. -1
                                // marks missing input or an exception from U8Pay itself.
                                PlatformInterface.onPayCancel(-2);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                if (o != null) {
                                    JSONObject dodData = (JSONObject) o;
                                    try {
                                        // An absent ret key throws into the outer catch and
                                        // reports -2, the same code a non-zero ret gives.
                                        int ret = dodData.getInt("ret");
                                        if (ret != 0)
                                        {
                                            Log.e(TAG,"获取extension失败，请点击重试 ret:"+ret);
                                            PlatformInterface.onPayCancel(-2);
                                            return;
                                        }
                                        try {
                                            String extension = dodData.getString("Extension");
                                            String orderID = dodData.getString("OrderID");
                                            PayParams payParams = new PayParams();
                                            payParams.setBuyNum(num);
                                            payParams.setCoinNum(0);
                                            payParams.setExtension(extension);
                                            // The price handed to U8Pay is cast to int and loses
                                            // any fraction: money 6.5 becomes 6, while the server
                                            // request carried "6.5".
                                            payParams.setPrice((int) money);
                                            payParams.setProductId(itemID);
                                            payParams.setProductName(itemName);
                                            payParams.setProductDesc(itemName);
                                            payParams.setRoleId(PlatformInterface.getRoleID());
                                            // A non-numeric role level throws here and lands in
                                            // the catch below as -2, before U8Pay is reached.
                                            payParams.setRoleLevel(Integer.parseInt(PlatformInterface.getLevel()));
                                            payParams.setRoleName(PlatformInterface.getRoleName());
                                            payParams.setServerId(PlatformInterface.getAreaID());
                                            payParams.setServerName(PlatformInterface.getAreaName());
                                            payParams.setVip(PlatformInterface.getVipLv());
                                            payParams.setOrderID(orderID);
                                            // Only an exception thrown by pay itself maps to -1;
                                            // the payment outcome arrives later through
                                            // onPayResult.
                                            try {
                                                U8Pay.getInstance().pay(payParams);
                                            }
                                            catch (Exception e)
                                            {
                                                e.printStackTrace();
                                                PlatformInterface.onPayCancel(-1);
                                            }
                                        } catch (Exception e) {
                                            Log.e(TAG, "获取extension失败");
                                            PlatformInterface.onPayCancel(-2);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e(TAG,"获取extension失败，请点击重试");
                                        PlatformInterface.onPayCancel(-2);
                                    }
                                }
                            }
                        });
                    } else {
                        PlatformInterface.onPayCancel(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PlatformInterface.onPayCancel(-2);
                }
            }
        });
    }

    /**
     * Account switching is reported as supported exactly when the channel supports logout.
     */
    @Override
    public boolean supportSwitchAccount() {
        return U8User.getInstance().isSupport("logout");
    }

    @Override
    public int exitGame() {
        // Uses the channel's own exit when it is supported, otherwise tells the game directly; the
        // return value is 1 on both paths.
        DodLog.i(DodLog.TAG, getChannelName() + " exitGame");//如果渠道支持则调用渠道退出，否则显示官方退出
        if (U8User.getInstance().isSupport("exit"))
        {
            U8User.getInstance().exit();
        }
        else
        {
            PlatformInterface.OnPlatformExit(true);
        }

        return 1;
    }

    @Override
    public void GameToPlatformLogout() {
        // Channel logout runs on the U8 main thread; without logout support the call does nothing,
        // and the game learns of a finished logout only through the listener's onLogout.
        if (U8User.getInstance().isSupport("logout"))//如果渠道支持则调用渠道登出
        {
            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    U8User.getInstance().logout();
                }
            });
        }

    }

    @Override
    public String getChannelName() {
        return "u8sdk";
    }

    @Override
    public String getSdkCountryInfo() {
        return null;
    }

    /**
     * Created as a daemon timer, so a pending anti-addiction requery never keeps the process
     * alive; each initWithInstance call makes a new one.
     */
    Timer timer;
    @Override
    public void initWithInstance(Activity param, Bundle savedInstanceState) {
        Log.i(DodLog.TAG, getChannelName() + "on init ThirdPlatform");
        mContext = null;
        if(param != null && (param instanceof Activity)){
            mContext = param;
        }else{
            throw new RuntimeException("init on ThirdPlatform should be Activity");
        }
        timer=new Timer(true);
        U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
            @Override
            public void onAuthResult(final UToken authResult) {
                // Login finished: role data of type 16 is submitted on the callback's own thread,
                // then the account ID is stored and the token, uid, username and channel are
                // passed to the game on the UI thread.
                SubmitSdkExtData(16);
                mContext.runOnUiThread(new Runnable() {
                  @Override
                   public void run() {
                       Log.i("u8sdk ", "onAuthResult ");
                       // Concatenating with "" turns the numeric user ID into text; doSdkPay later
                       // sends it as userID.
                       mAccountID = authResult.getUserID() + "";
                       //登录成功回调
                       JSONObject data = new JSONObject();
                       try {
                           data.put("token", authResult.getToken());
                           data.put("uid", authResult.getUserID() + "");
                           data.put("username", authResult.getUsername());
                           data.put("channelLabel", U8SDK.getInstance().getCurrChannel() + "");
                           // A JSONException while filling data means onLoginSuccess is never
                           // called, so the game receives no login result.
                           PlatformInterface.onLoginSuccess(data);
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
                });

            }

            @Override
            public void onInitResult(InitResult result) {
                Log.d(TAG, "SDK初始化:" + result.toString());
            }

            @Override
            public void onLoginResult(String result) {
                Log.d(TAG, "onLoginResult=" + result);
            }

            @Override
            public void onLogout() {
                // Any logout the SDK reports is relayed to the game as PlatformToGameLogout on the
                // UI thread.
                mContext.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       Log.d(TAG, "个人中心退出帐号成功" );
                       PlatformInterface.PlatformToGameLogout();
                   }
                });

            }

            @Override
            public void onPayResult(final PayResult payResult) {
                //支付结果回调
                mContext.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                        Log.d(TAG, "客户端收到支付回调" + payResult.toString());
                   }
                });

            }

            @Override
            public void onResult(int code, final String message) {
                // Result codes are handled on the U8 main thread; code is read inside the
                // Runnable, which Java allows because the parameter is effectively final.
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (code) {
                            case 1://初始化成功
                                Log.d(TAG, "初始化成功");
                                // Marks the SDK ready for login and submits type 11 role data,
                                // then starts the phone-state permission check on API 23 and
                                // above.
                                m_haveInit = true;
                                SubmitSdkExtData(11);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                    checkAndRequestPermission();
                                }
                                break;
                            case 2://初始化失败，重新初始化
                                Log.d(TAG, "初始化失败");
                                // Retries init after a failure; each further failure comes back
                                // here, so retries continue until a success.
                                U8SDK.getInstance().init(mContext);
                                break;
                            case 4://登录成功回调
                                Log.d(TAG, "仅仅是SDK客户端登录成功");
                                break;
                            case 5://登录失败回调
                                Log.d(TAG, "仅仅是SDK客户端登录失败");
                                break;
                            case 8://注销成功回调
                                Log.d(TAG, "退出账号成功,这只是我抽象层告诉你的,无实际作用，具体在onLogout回调里面处理返回游戏主页面");
                                break;
                            case 9://注销失败回调
                                Log.d(TAG, "退出账号失败,这只是我抽象层告诉你的,无实际作用，收到这回调不做处理");
                                break;
                            case 36://通知游戏显示活动
                                try {
                                    JSONObject data = new JSONObject();
                                    // Codes 36 and 35 both send ShowAct to the game, differing
                                    // only in show being "1" or "0".
                                    data.put("show","1");
                                    PlatformInterface.sendU3dMessage("ShowAct",data);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;

                            case 35://通知游戏隐藏活动
                                try {
                                    JSONObject data = new JSONObject();
                                    data.put("show","0");
                                    PlatformInterface.sendU3dMessage("ShowAct",data);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;

                            case 29://实名认证查询结果返回
                                Log.d(TAG, "实名认证查询结果返回");

                                try {
                                    // message is expected to be JSON with channel, isAdult,
                                    // isRealName and playerDuration; an absent key ends the case
                                    // in the catch below without changing m_isAdult.
                                    JSONObject jsonObject = new JSONObject(message);
                                    String channel =  jsonObject.getString("channel");
                                    boolean isAdult =  jsonObject.getBoolean("isAdult");
                                    boolean isRealName =  jsonObject.getBoolean("isRealName");
                                    int playerDuration =  jsonObject.getInt("playerDuration");
                                    m_isAdult = isAdult;
                                    Log.d(TAG, "onResult channel" + channel);
                                    Log.d(TAG, "onResult isAdult" + isAdult);
                                    Log.d(TAG, "onResult isRealName" + isRealName);
                                    Log.d(TAG, "onResult playerDuration" + playerDuration);
                                    Log.i(DodLog.TAG, getChannelName() +"Dana u8sdk m_isAdult " +  m_isAdult);
                                    Log.i(DodLog.TAG, getChannelName() +"Dana u8sdk playerDuration " +  playerDuration);
                                    if (!m_isAdult)
                                    {
                                        // For a minor, a reported playerDuration of 90 or more
                                        // forces a logout through the platform layer and shows the
                                        // tip; 89 only schedules the next check.
                                        if (playerDuration >= 90)
                                        {
                                            Log.i(DodLog.TAG, getChannelName() +"Dana u8sdk PlatformToGameLogout " + playerDuration);
                                            PlatformInterface.GameToPlatformLogout();
                                            String tip = "亲爱的玩家\n由于您是未成年人，非节假日仅能游戏1.5小时，今天该下线啦！祝您生活愉快！";
                                            Toast.makeText(mContext, tip, Toast.LENGTH_LONG).show();
                                        }

                                        Log.i(DodLog.TAG, getChannelName() +" Dana U8sdk TimerTask1 " + U8User.getInstance().isSupport("queryAntiAddiction"));
                                        // 15分钟后重新查询防沉迷状态
                                        timer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                // Support is checked when the task fires, not when
                                                // it is scheduled.
                                                if (U8User.getInstance().isSupport("queryAntiAddiction"))
                                                {
                                                    Log.i(DodLog.TAG, getChannelName() +" Dana U8sdk TimerTask2");
                                                    U8SDK.getInstance().runOnMainThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            U8User.getInstance().queryAntiAddiction();
                                                        }
                                                    });
                                                }
                                            }
                                        }, 15*60*1000);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;

                            case 23:
                            case 24://不做处理
                                break;
                            default:
                                Log.d(TAG, "message=" + message);
                                break;
                        }
                    }
                });

            }

            @Override
            public void onSwitchAccount() {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }

            @Override
            public void onSwitchAccount(final String newToken) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

        });
        Bundle metaData = PlatformConfig.GetMetaData();
        //UC渠道接入
        String strUcGameId = PlatformInterface.readMetaString(metaData, "APP_ID");
        String strUcGameName = PlatformInterface.readMetaString(metaData, "APP_NAME");
        String strUcGameChannel = PlatformInterface.readMetaString(metaData, "APP_CH");
        //百度广告监测
        String strBaiDuId = PlatformInterface.readMetaString(metaData, "USER_ACTION_SET_ID");
        String strBaiDuSecretId = PlatformInterface.readMetaString(metaData, "APP_SECRET_KEY");

        if (!TextUtils.isEmpty(strUcGameChannel)
                && !TextUtils.isEmpty(strUcGameName)
                && !TextUtils.isEmpty(strUcGameId)) {
            m_haveUC = true;
        }
        if (m_haveUC)
        {
            // GismSDK learns of the launch here, before U8SDK initialisation; onDestroy sends the
            // matching exit.
            GismSDK.onLaunchApp();
            Log.d("UCSDK", "initWithUC: "+"  InitSDK ");
        }
        if (!TextUtils.isEmpty(strBaiDuId) && !TextUtils.isEmpty(strBaiDuSecretId)) {
            Log.d(TAG, "m_haveBAIDU ");
            m_haveBAIDU = true;
        }

        // init comes before onCreate; the init result arrives later through the listener's
        // onResult as code 1 or 2.
        U8SDK.getInstance().init(mContext);
        U8SDK.getInstance().onCreate();
        Log.i(DodLog.TAG, getChannelName() +" InitSDK");
        String teaAppId = PlatformInterface.readMetaString(metaData,"TeaAppID");
        if(!TextUtils.isEmpty(teaAppId)) {
            m_haveTeaSDK = true;
            try {
                // The AppLog configuration takes its second argument from the DodSdkCfg value
                // DodStaticsName.
                InitConfig config = new InitConfig(teaAppId, PlatformInterface.GetDodSdkCfg("DodStaticsName"));
                config.setUriConfig(0);
                AppLog.setEnableLog(false);
                config.setEnablePlay(true);
                config.setAppName(PlatformInterface.readMetaString(metaData,"TeaAppName"));
                AppLog.init(mContext, config);
            }
            catch (Exception e)
            {

            }
        }
        String gdtActionSetId = PlatformInterface.readMetaString(metaData,"GDTActionSetID");
        if(!TextUtils.isEmpty(gdtActionSetId)) {
            // m_haveGDT is set only here, after U8SDK.init has been called.
            m_haveGDT = true;
        }
        if(m_haveGDT)
        {
            // Below API 23 the permission is granted at install time, so GDT events are logged
            // directly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) { //判读android sdk版本 因为动态请求权限是Android 6.0中出现的 6.0 android api 23
                checkAndRequestPermission();
            } else {
                initGDTSdk();
            }
        }
        // Registers WeChatShareApi with the Activity so the static WechatShare can send images
        // later.
        WeChatShareApi.getInstance().regToWx(mContext);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public int login() {
        // Login is posted to the UI thread and started only after init success; otherwise it is
        // logged and dropped. The outcome arrives later in onAuthResult, and the return value is 1
        // either way.
        Log.i(DodLog.TAG, getChannelName() + " login");
        mContext.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (m_haveInit == true)
                        {
                            U8User.getInstance().login();
                        }
                        else
                        {
                            Log.e(DodLog.TAG, "m_haveInit is false ");
                        }
                    }
                }
        );

        // Activity.runOnUiThread runs the block at once when the caller is already on the UI
        // thread, so from there U8User.login starts before this type 15 submission; from another
        // thread the order is not fixed.
        SubmitSdkExtData(15);
        return 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(DodLog.TAG, getChannelName() + "onActivityResult");
        U8SDK.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(DodLog.TAG, getChannelName() + " on configuration");
        U8SDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // The GismSDK exit pairs with onLaunchApp in initWithInstance and is sent before U8SDK is
        // destroyed.
        if (m_haveUC)
        {
            GismSDK.onExitApp();
        }
        U8SDK.getInstance().onDestroy();

    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(DodLog.TAG, getChannelName() + "onNewIntent");
        U8SDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        U8SDK.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // U8SDK sees every permission result first. Code 1024 is the READ_PHONE_STATE request from
        // checkAndRequestPermission; on a grant only GDT reporting starts here, and Baidu gets the
        // real result below instead of the synthetic one from initBaiDuAct.
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) { // 1024请求码对应的是申请读取手机状态权限
            if (hasAllPermissionsGranted(grantResults)) {
                initGDTSdk();
            }
        }
        if (m_haveBAIDU)
        {
            // Forwards the whole result once if READ_PHONE_STATE is among the permissions,
            // whatever the request code, stopping at the first match.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                    BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    return;
                }
            }
        }
    }
    @Override
    public void onRestart() {
        U8SDK.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        // After U8SDK.onResume, GDT and Baidu each repeat the permission check on API 23 and
        // above. With both flags set it runs twice per resume, and once the permission is held
        // each run calls both initGDTSdk and initBaiDuAct; below API 23 GDT logs only START_APP,
        // not ACTIVATE_APP.
        U8SDK.getInstance().onResume();

        if(m_haveGDT) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            { //判读android sdk版本 因为动态请求权限是Android 6.0中出现的 6.0 android api 23
                checkAndRequestPermission();
            } else {
                GDTAction.logAction("START_APP");
            }
        }
        if (m_haveBAIDU) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) { //判读android sdk版本 因为动态请求权限是Android 6.0中出现的 6.0 android api 23
                checkAndRequestPermission();
            } else {
                initBaiDuAct();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.i(DodLog.TAG, getChannelName() + "on save instance state");
    }

    @Override
    public void onStart() {
        U8SDK.getInstance().onStart();
    }

    @Override
    public void onStop() {
        U8SDK.getInstance().onStop();
    }

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void initThirdSdk() {
        Log.i(DodLog.TAG, getChannelName() + "on init third sdk");
    }

    @Override
    public void preventIndulge() {
    }
    @Override
    public boolean quickLogin() {
        return false;
    }

    @Override
    public void reqSpringGameFBAct(int type, boolean param) {}
}
