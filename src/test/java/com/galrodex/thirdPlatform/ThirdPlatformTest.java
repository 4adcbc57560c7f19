/*
 * Drives the channel platform through PlatformInterface as the game activity does, and checks what
 * reaches the channel SDK, the ad and analytics classes and the game by reading their log lines.
 * Before each test the static platform object is cleared, DodUnityPlayerActivity is set up, a
 * fixed role is stored and the log is emptied. Callbacks posted to the main thread run only when a
 * test idles the main looper.
 */
package com.galrodex.thirdPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.galrodex.TestLogs;
import com.galrodex.orderserver.OrderServer;
import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.unityplayer.DodUnityPlayerActivity;
import com.galrodex.utils.DodLog;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The channel platform as the game reaches it: init, login, pay, game events, logout, exit, pushes, queries. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPlatformTest {
    /**
     * This is handed back as the permission list of a result under request code 1024, the code the
     * platform asks under.
     */
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    private Application app;
    private DodUnityPlayerActivity game;
    /**
     * This is the object PlatformInterface built while the game activity started, and tests call
     * it as the game would.
     */
    private IThirdPlatform platform;

    /** Each test starts as a new process would: no platform object yet. */
    private static void newProcess() throws Exception {
        // PlatformInterface keeps its object in the static sPlatform, and setting that to null
        // stops an earlier test's object from carrying over.
        Field platformField = PlatformInterface.class.getDeclaredField("sPlatform");
        platformField.setAccessible(true);
        platformField.set(null, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bundle metaData() {
        // This is the package info's live meta-data Bundle, so a put or remove here changes what
        // the app reads afterwards.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    @Before
    public void startGame() throws Exception {
        newProcess();
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, and idling then runs what
        // those steps posted.
        game = Robolectric.buildActivity(DodUnityPlayerActivity.class).setup().get();
        idle();
        platform = PlatformInterface.GetPlatformObj();
        // These role values show up later: the name Hero in the order form, and level 12 in pay
        // and upgrade events.
        PlatformInterface.SetRoleInfo("10001", "Hero", "12", "3", "Server 3", "500", "1700000000", "8800", "2");
        ShadowLog.clear();
    }

    @After
    public void restoreChannel() {
        // The U8User singleton keeps its settings across tests, so the channel goes back to
        // supporting logout alone and anti-addiction to (true, 0).
        U8User.getInstance().setSupported("logout");
        U8User.getInstance().setAntiAddiction(true, 0);
    }

    @Test
    public void initResultOneMarksInitDoneAndResultTwoInitsAgain() throws Exception {
        metaData().remove("GDTActionSetID");
        newProcess();
        // A plain Activity is used, so initWithInstance is driven directly rather than through the
        // game activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IThirdPlatform fresh = PlatformInterface.GetPlatformObj();
        fresh.initWithInstance(activity, null);

        // Init has not reported back before the looper runs, so login only logs that init is
        // missing, with no guest login and no permission request.
        fresh.login();
        assertTrue(TestLogs.of(DodLog.TAG).contains("m_haveInit is false"));
        assertFalse(TestLogs.of("U8User").contains("login guest"));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Idling delivers the init result: the channel gets submitExtraData type 11 and phone
        // state is asked under code 1024, after which login goes through.
        idle();
        assertTrue(TestLogs.of("U8User").contains("submitExtraData {dataType=11,"));
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
        fresh.login();
        assertTrue(TestLogs.of("U8User").contains("login guest"));

        ShadowLog.clear();
        // Result 2 reports a failed init, and the platform calls the SDK's init again once the
        // looper runs.
        U8SDK.getInstance().onResult(2, "init failed");
        idle();
        assertTrue(TestLogs.of("U8SDK").contains("init Activity"));
    }

    @Test
    public void phoneStatePermissionStartsGdtOnlyWhenGranted() {
        // This is the request made while the game started, kept to prove that no new request
        // follows.
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        game.onRequestPermissionsResult(1024, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial starts nothing in GDT, though Baidu still gets the raw result.
        assertEquals("", TestLogs.of("GDTAction"));
        assertTrue(TestLogs.of("BaiduAction").contains("onRequestPermissionsResult 1024"));
        // A denial is not asked again when the game resumes.
        platform.onResume();
        assertSame(asked, shadowOf(game).getLastRequestedPermission());

        game.onRequestPermissionsResult(1024, PHONE_STATE, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant starts GDT with activate and then start, in that order and nothing more.
        assertEquals("logAction ACTIVATE_APP\nlogAction START_APP\n", TestLogs.of("GDTAction"));

        // Once the permission is held, a resume starts both without asking.
        ShadowLog.clear();
        shadowOf(app).grantPermissions(PHONE_STATE);
        platform.onResume();
        assertTrue(TestLogs.of("GDTAction").contains("logAction ACTIVATE_APP"));
        // 0 is PERMISSION_GRANTED: with the permission already held, resume itself hands Baidu a
        // granted result for 1024.
        assertTrue(TestLogs.of("BaiduAction").contains("onRequestPermissionsResult 1024 [android.permission.READ_PHONE_STATE] [0]"));
    }

    @Test
    public void loginSendsTheAccountToTheGame() throws Exception {
        // login returns 1 at once, and the success message reaches the game only after idling.
        assertEquals(1, platform.login());
        idle();

        String message = TestLogs.of("UnityPlayer");
        String prefix = "UnitySendMessage PlatformCallback.OnLoginSuccess ";
        assertTrue(message, message.startsWith(prefix));
        // The JSON payload follows the object.method prefix, and trim drops the newline that
        // TestLogs.of adds.
        JSONObject login = new JSONObject(message.substring(prefix.length()).trim());
        assertTrue(login.getString("username").endsWith(login.getString("uid")));
        assertFalse(login.getString("token").isEmpty());
        assertEquals("1", login.getString("channelLabel"));
        assertTrue(TestLogs.of("U8User").contains("submitExtraData {dataType=16,"));
    }

    private String payAndAwait(String url, String extData, String tag, String text) throws Exception {
        ShadowLog.clear();
        // The order is for product gem60, count 2, price 6.5, with extData as the cp order id. The
        // answer comes after the order request, so the helper polls for up to 5 s.
        platform.doSdkPay("gem60", "60 gems", url, 2, 6.5f, extData);
        assertTrue(text, TestLogs.await(tag, text, 5000));
        return TestLogs.of("UnityPlayer");
    }

    @Test
    public void payPostsTheOrderAndHandsTheAnswerToU8Pay() throws Exception {
        platform.login();
        idle();
        OrderServer server = new OrderServer();
        try {
            String game = payAndAwait(server.url(), "cp-1", "U8Pay", "pay {");
            assertFalse(game.contains("OnPayCancel"));
        } finally {
            server.stop();
        }
        String order = TestLogs.of("OrderServer");
        assertTrue(order.contains("money=6.5") && order.contains("cpOrderId=cp-1") && order.contains("roleName=Hero"));
        String pay = TestLogs.of("U8Pay");
        // U8Pay gets price 6 for 6.5, with the fraction cut off. Its order id starts with 1- and
        // ends with the cp order id.
        assertTrue(pay, pay.contains("buyNum=2") && pay.contains("price=6,") && pay.contains("roleLevel=12")
                && pay.contains("orderID=1-") && pay.contains("-cp-1"));
    }

    @Test
    public void payCancelsOnMissingLoginOrOrderAndOnFailedRequests() throws Exception {
        OrderServer server = new OrderServer();
        try {
            // -1 means not logged in yet; after login, an empty cp order id gives -1 too.
            assertTrue(payAndAwait(server.url(), "cp-1", "UnityPlayer", "OnPayCancel").contains("OnPayCancel -1"));
            platform.login();
            idle();
            assertTrue(payAndAwait(server.url(), "", "UnityPlayer", "OnPayCancel").contains("OnPayCancel -1"));

            PlatformInterface.SetRoleInfo("10001", "Hero", "twelve", "3", "Server 3", "500", "1700000000", "8800", "2");
            // A level that is not a number gives -2.
            assertTrue(payAndAwait(server.url(), "cp-1", "UnityPlayer", "OnPayCancel").contains("OnPayCancel -2"));

            // The order server refuses an order without a role name: nothing is paid, the game gets a cancel.
            PlatformInterface.SetRoleInfo("10001", "", "12", "3", "Server 3", "500", "1700000000", "8800", "2");
            assertTrue(payAndAwait(server.url(), "cp-1", "UnityPlayer", "OnPayCancel").contains("OnPayCancel -2"));
            assertEquals("", TestLogs.of("U8Pay"));
        } finally {
            server.stop();
        }
        // With the server stopped the request cannot connect, which is also -2.
        assertTrue(payAndAwait(server.url(), "cp-1", "UnityPlayer", "OnPayCancel").contains("OnPayCancel -2"));
    }

    @Test
    public void dealMessageSubmitsTheMappedExtraDataType() {
        // Pairs are {cmd, dataType}; for example, cmd 12 must submit type 3.
        int[][] cmdToType = {{1, 1}, {12, 3}, {11, 2}, {5, 4}, {16, 5}, {22, 13}, {33, 14}, {34, 18}, {35, 19}, {18, 6}};
        for (int[] pair : cmdToType) {
            ShadowLog.clear();
            platform.DealMessage(pair[0], "{\"Price\":\"6.5\"}");
            // The comma after the number keeps dataType=1 from also matching 13, 14, 18 or 19.
            assertTrue("cmd " + pair[0], TestLogs.of("U8User").contains("submitExtraData {dataType=" + pair[1] + ","));
        }
        ShadowLog.clear();
        platform.DealMessage(99, "");
        assertEquals("", TestLogs.of("U8User"));
    }

    @Test
    public void dealMessageSendsAdAndAnalyticsEvents() {
        platform.DealMessage(18, "{\"Price\":\"6.5\"}");
        // Price 6.5 becomes 650 for GDT and Baidu and 6 for GameReportHelper, and stays 6.5 for
        // GismSDK and U8Special.
        assertTrue(TestLogs.of("GDTAction").contains("logAction PURCHASE {\"Price\":\"6.5\",\"value\":650}"));
        assertTrue(TestLogs.of("BaiduAction").contains("logAction PURCHASE {\"purchase_money\":650}"));
        assertTrue(TestLogs.of("GameReportHelper").contains("onEventPurchase 1 true 6"));
        assertTrue(TestLogs.of("GismSDK").contains("isPaySuccess=true, payAmount=6.5"));
        assertTrue(TestLogs.of("U8Special").contains("payInfoUC {isSuccess=true, price=6.5}"));

        ShadowLog.clear();
        // An authtime one second past createtime sends no register event anywhere.
        platform.DealMessage(20, "{\"channelname\":\"u8\",\"authtime\":1700000001,\"createtime\":\"1700000000\"}");
        assertEquals("", TestLogs.of("GDTAction") + TestLogs.of("BaiduAction") + TestLogs.of("GameReportHelper"));
        // Equal times, with createtime given as a string, send one register event to each of the
        // three.
        platform.DealMessage(20, "{\"channelname\":\"u8\",\"authtime\":1700000000,\"createtime\":\"1700000000\"}");
        assertEquals("logAction REGISTER\n", TestLogs.of("GDTAction"));
        assertEquals("logAction REGISTER\n", TestLogs.of("BaiduAction"));
        assertEquals("onEventRegister u8 true\n", TestLogs.of("GameReportHelper"));

        ShadowLog.clear();
        // cmd 11 sends Gism a role event, and cmd 5 sends an upgrade carrying level 12 from the
        // stored role.
        platform.DealMessage(11, "");
        platform.DealMessage(5, "");
        assertEquals("onEvent {event=role}\nonEvent {event=upgrade, level=12}\n", TestLogs.of("GismSDK"));

        ShadowLog.clear();
        // Only the openGameWelfareActivity type reaches U8Special; other is ignored.
        platform.DealMessage(1000, "{\"CustomDataType\":\"other\"}");
        platform.DealMessage(1000, "{\"CustomDataType\":\"openGameWelfareActivity\"}");
        assertEquals("callSpecailFunc dwkActivityBvent null\n", TestLogs.of("U8Special"));
    }

    @Test
    public void logoutGoesToTheChannelAndComesBackToTheGame() {
        // The channel logs out first, and the game hears PlatformToGameLogout only once the looper
        // runs.
        PlatformInterface.GameToPlatformLogout();
        idle();
        assertEquals("logout\n", TestLogs.of("U8User"));
        assertTrue(TestLogs.of("UnityPlayer").contains("PlatformCallback.PlatformToGameLogout"));

        ShadowLog.clear();
        // With no functions supported the request goes nowhere: neither the channel nor the game
        // hears of it.
        U8User.getInstance().setSupported();
        PlatformInterface.GameToPlatformLogout();
        idle();
        assertEquals("", TestLogs.of("U8User") + TestLogs.of("UnityPlayer"));
    }

    @Test
    public void exitUsesTheChannelsExitWhenItHasOne() {
        // Without a channel exit, the platform tells the game directly with OnPlatformExit true,
        // with no idling needed.
        assertEquals(1, platform.exitGame());
        assertTrue(TestLogs.of("UnityPlayer").contains("PlatformCallback.OnPlatformExit true"));
        assertEquals("", TestLogs.of("U8User"));

        ShadowLog.clear();
        // This replaces the supported list, so logout stays unsupported until restoreChannel runs;
        // with exit supported, the channel's exit runs and the game is told nothing.
        U8User.getInstance().setSupported("exit");
        assertEquals(1, platform.exitGame());
        assertEquals("exit\n", TestLogs.of("U8User"));
        assertEquals("", TestLogs.of("UnityPlayer"));
    }

    @Test
    public void channelPushesShowActivitiesAndLimitMinors() {
        U8SDK.getInstance().onResult(36, "");
        U8SDK.getInstance().onResult(35, "");
        idle();
        // Result 36 shows the activity entry and 35 hides it, logged in call order.
        assertEquals("UnitySendMessage PlatformCallback.ShowAct {\"show\":\"1\"}\n"
                + "UnitySendMessage PlatformCallback.ShowAct {\"show\":\"0\"}\n", TestLogs.of("UnityPlayer"));

        ShadowLog.clear();
        // 89 stays below the limit, so there is no logout and no toast.
        U8User.getInstance().setAntiAddiction(false, 89);
        U8User.getInstance().queryAntiAddiction();
        idle();
        assertFalse(TestLogs.of("U8User").contains("logout"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // 90 logs the player out of both the channel and the game, and shows a toast containing
        // 1.5.
        U8User.getInstance().setAntiAddiction(false, 90);
        U8User.getInstance().queryAntiAddiction();
        idle();
        assertTrue(TestLogs.of("U8User").contains("logout"));
        assertTrue(TestLogs.of("UnityPlayer").contains("PlatformToGameLogout"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1.5"));
    }

    @Test
    public void queriesAndShare() throws Exception {
        assertEquals("u8sdk", platform.getChannelName());
        assertTrue(platform.supportSwitchAccount());
        // An empty supported list turns switch-account support off.
        U8User.getInstance().setSupported();
        assertFalse(platform.supportSwitchAccount());
        assertEquals("500005", ((ThirdPlatform) platform).GetHyGameAppId(""));

        assertEquals("tea_channel", ThirdPlatform.GetStaticsName());
        // A SubChannel meta-data entry wins over tea_channel.
        metaData().putString("SubChannel", "sub7");
        assertEquals("sub7", ThirdPlatform.GetStaticsName());
        metaData().remove("SubChannel");
        // With SubChannel gone and no platform object, the name falls back to 1.
        newProcess();
        assertEquals("1", ThirdPlatform.GetStaticsName());

        // Scene 1 shares to TIMELINE even though the image file does not exist. Scene 9 shares
        // nothing, so only one line is logged.
        ThirdPlatform.WechatShare("/no/such/image.png", 1);
        ThirdPlatform.WechatShare("/no/such/image.png", 9);
        String shared = TestLogs.of("WeChatShareApi");
        assertTrue(shared, shared.startsWith("sendWxImgMessage ") && shared.endsWith(" TIMELINE\n"));
        assertEquals(1, shared.split("\n").length);
    }
}
