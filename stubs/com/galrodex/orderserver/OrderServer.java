/*
 * Stand-in for the game's order server that doSdkPay posts to (the game's servers are not rebuilt
 * here): a small HTTP server on 127.0.0.1 and a free port. It reads the posted form and answers
 * JSON ret 0 with an OrderID and an Extension made from it, or ret 1 and a message when a field is
 * missing or empty.
 */
package com.galrodex.orderserver;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class OrderServer {
    private static final String TAG = "OrderServer";
    private static final String[] FIELDS = {"channel", "userID", "productID", "productName", "productDesc", "money",
            "roleID", "roleName", "serverID", "serverName", "cpOrderId", "channelLabel"};

    private final HttpServer server;

    public OrderServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] answer;
                try {
                    answer = answer(readForm(exchange)).toString().getBytes(StandardCharsets.UTF_8);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        server.start();
    }

    /** The address that doSdkPay is given. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/order";
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> readForm(HttpExchange exchange) {
        Map<String, String> form = new HashMap<String, String>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JSONObject answer(Map<String, String> form) throws JSONException {
        Log.i(TAG, "order request " + form);
        JSONObject answer = new JSONObject();
        for (String field : FIELDS) {
            String value = form.get(field);
            if (value == null || value.isEmpty()) {
                answer.put("ret", 1);
                answer.put("msg", "missing " + field);
                return answer;
            }
        }
        JSONObject extension = new JSONObject();
        extension.put("productID", form.get("productID"));
        extension.put("money", form.get("money"));
        extension.put("roleID", form.get("roleID"));
        extension.put("serverID", form.get("serverID"));
        answer.put("ret", 0);
        answer.put("OrderID", form.get("channelLabel") + "-" + form.get("userID") + "-" + form.get("cpOrderId"));
        answer.put("Extension", extension.toString());
        return answer;
    }
}
