/*
 * Exercises the tracking SDK through Tracking's static calls and its HTTP client. Results are
 * judged by the TrackingSDK and Tracking-response log lines, by a loopback HTTP server, and by the
 * ids MiitHelper hands to its listener. setUp fixes ANDROID_ID, so the device fields and the ids
 * built from it are predictable.
 */
package com.solsario.tracking.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import com.galrodex.TestLogs;
import com.solsario.tracking.cilent.PhalApiClient;
import com.solsario.tracking.cilent.PhalApiClientResponse;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The tracking SDK: its rules, a report through to the logged answer, its API client and the device ids. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This fixes the device id that reports carry as android, from which the OAID, VAID and
        // AAID are also built.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    }

    private static String lastLog() {
        // Only the last message counts, and an empty list makes get(-1) throw.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TrackingSDK");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void initAndReportsRefuseMissingValues() {
        // Each bad argument is refused with its own log line: empty appKey, null context, empty
        // aid, empty channel.
        Tracking.init(app, "", "1001", "2002", "official", "sub", false);
        assertTrue(TestLogs.of("TrackingSDK").contains("Your appKey is incorrect! init failed!"));
        Tracking.init(null, "key", "1001", "2002", "official", "sub", false);
        assertTrue(TestLogs.of("TrackingSDK").contains("appContext can not be null! init failed!"));
        Tracking.init(app, "key", "", "2002", "official", "sub", false);
        assertTrue(TestLogs.of("TrackingSDK").contains("aid can not be null! init failed!"));
        Tracking.init(app, "key", "1001", "2002", "", "sub", false);
        assertTrue(TestLogs.of("TrackingSDK").contains("channel can not be null! init failed!"));
        // After only refused inits, a report just logs report failed.
        Tracking.setRegister("u1");
        assertEquals("report failed", lastLog());

        // The process list names this pid package:push, so the SDK finds itself outside the main
        // process and refuses to init.
        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(push));
        Tracking.init(app, "key", "1001", "2002", "official", "sub", false);
        assertEquals("Only main process can init sdk", lastLog());

        Tracking.init(app, "key", "1001", "2002", "official", "sub", false);
        Map<String, Object> props = new HashMap<String, Object>();
        // An empty event name and then an empty property map are each refused with their own line.
        Tracking.otherEvent("", props);
        assertEquals("eventName is null", lastLog());
        Tracking.otherEvent("tutorial_done", props);
        assertEquals("report data is null", lastLog());
        // contains matches only EventEnum's own event names, not custom ones.
        assertTrue(EventEnum.contains(EventEnum.RECHARGE.getEventName()));
        assertFalse(EventEnum.contains("tutorial_done"));
    }

    @Test
    public void loginReportCarriesTheDeviceFieldsAndTheAnswerIsLogged() throws Exception {
        Tracking.init(app, "key", "1001", "2002", "official", "sub", false);
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("stage", "tutorial");
        Tracking.otherEvent("tutorial_done", props);
        assertTrue(lastLog().startsWith("report data is {") && lastLog().contains("\"stage\":\"tutorial\""));
        Tracking.setLogin("u1", "r1");

        // The report JSON follows the report data is prefix. Its fields come from init (aid 1001,
        // channel official), from setLogin and from the device.
        String report = lastLog().substring("report data is ".length());
        JSONObject data = new JSONObject(report);
        assertEquals("u1", data.getString("uin"));
        assertEquals("r1", data.getString("role_id"));
        assertEquals("a1b2c3", data.getString("android"));
        assertEquals("android", data.getString("os"));
        assertEquals("1001", data.getString("selfaid"));
        assertEquals("official", data.getString("selfchannel"));
        // The OAID comes from the device identifier SDK and must not be empty.
        assertFalse(data.getString("oaid").isEmpty());

        // The SDK waits 10 s before it sends; the tracking host is out of reach here.
        assertTrue(TestLogs.await("Tracking-response", "msg=", 15000));
        // Even with the host out of reach, the logged answer carries both ret and msg.
        assertTrue(TestLogs.of("Tracking-response").contains("ret="));
    }

    @Test
    public void apiClientReadsTheAnswerAndTurnsFailuresIntoRet() throws Exception {
        final String[] request = new String[1];
        // One-element arrays let the handler record the body and let the test change the answer
        // between requests.
        final String[] answer = {"{\"ret\":200,\"data\":{\"title\":\"t\"},\"msg\":\"ok\"}"};
        // Port 0 lets the system pick a free loopback port, which is read back for the host URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            request[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        PhalApiClient client = PhalApiClient.create().withHost(host).withService("Track.Report")
                .withParams("appKey", "k&1").withTimeout(3000);
        try {
            PhalApiClientResponse ok = client.request();
            // The body is form-encoded: the service goes as s, and the & inside k&1 is sent as
            // %26.
            assertEquals("s=Track.Report&appKey=k%261", request[0]);
            assertEquals(200, ok.getRet());
            assertEquals("t", new JSONObject(ok.getData()).getString("title"));
            assertEquals("ok", ok.getMsg());

            answer[0] = "<html>busy</html>";
            PhalApiClientResponse notJson = client.request();
            // An answer that is not JSON gives a non-200 ret and a msg naming JSON, not an
            // exception.
            assertNotEquals(200, notJson.getRet());
            assertTrue(notJson.getMsg().contains("JSON"));
        } finally {
            server.stop(0);
        }
        // With the server stopped the connect fails, and that too comes back as a response rather
        // than being thrown.
        PhalApiClientResponse noServer = client.request();
        assertNotEquals(200, noServer.getRet());
        assertTrue(noServer.getMsg(), noServer.getMsg().contains("Connect"));
    }

    @Test
    public void miitHelperHandsTheIdsAndTheOaidOn() {
        final List<String> got = new ArrayList<String>();
        MiitHelper helper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvailable(String ids) {
                got.add(ids);
            }

            @Override
            public void OnIdsOAID(String oaid) {
                got.add(oaid);
            }
        });
        helper.getDeviceIds(app);
        // Both callbacks fire during getDeviceIds: the ids text first, then the OAID alone.
        assertEquals(2, got.size());
        // The ids text lists support, then OAID, VAID and AAID, each after a newline, and its OAID
        // matches the one passed separately.
        assertTrue(got.get(0).startsWith("support: true\nOAID: " + got.get(1) + "\nVAID: "));
        assertTrue(got.get(0).contains("\nAAID: "));

        // A null supplier is ignored, and no callback fires.
        helper.OnSupport(true, null);
        assertEquals(2, got.size());
    }
}
