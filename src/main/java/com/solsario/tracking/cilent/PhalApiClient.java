/*
 * Builds one request to the server with chained setters and sends it synchronously. request POSTs
 * the service as s, then the params in insertion order, blocks the calling thread, and turns the
 * JSON answer or any exception into a PhalApiClientResponse. The builder's fields persist, so
 * reusing a client resends the same params plus any that were added.
 */
package com.solsario.tracking.cilent;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * A client of the tracking server's API: it POSTs the params, with the service name as "s", to
 * the host, and reads the JSON answer {ret, data, msg}.
 */
public class PhalApiClient {
    /** The ret of a request that failed before the server answered it. */
    private static final int RET_FAILED = 500;

    /**
     * Both start empty; with an empty host, new URL throws and request returns ret 500.
     */
    private String host = "";
    private String service = "";
    /**
     * Applied separately to the connect and to reads.
     */
    private int timeoutMs = 3000;
    /**
     * A LinkedHashMap keeps params in the order they were added; putting a name again replaces its
     * value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public static PhalApiClient create() {
        return new PhalApiClient();
    }

    public PhalApiClient withHost(String host) {
        this.host = host;
        return this;
    }

    public PhalApiClient withService(String service) {
        this.service = service;
        return this;
    }

    public PhalApiClient withParams(String name, String value) {
        params.put(name, value);
        return this;
    }

    public PhalApiClient withTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    /** Never throws: a failure gives a ret other than 200 and the failure's message. */
    public PhalApiClientResponse request() {
        try {
            // s always comes first: service "User.Login" with param uid=7 gives
            // s=User.Login&uid=7.
            StringBuilder form = new StringBuilder("s=").append(URLEncoder.encode(service, "UTF-8"));
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.append('&').append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(host).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // A status of 400 or more reads the error body instead, so a JSON error from the
            // server still yields its own ret. A missing error body makes the read throw, which
            // gives ret 500.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            JSONObject answer;
            try {
                answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } finally {
                in.close();
            }
            // A missing ret throws and becomes ret 500; a missing data becomes the text "null"; a
            // missing msg becomes "".
            return new PhalApiClientResponse(answer.getInt("ret"), String.valueOf(answer.opt("data")), answer.optString("msg"));
        } catch (Exception e) {
            // Failures carry null data and the exception's text as msg.
            return new PhalApiClientResponse(RET_FAILED, null, e.toString());
        }
    }
}
