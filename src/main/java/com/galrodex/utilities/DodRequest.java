/*
 * Sends each form-encoded POST on a new thread and hands the parsed JSON answer, or the exception,
 * back to the caller through a Handler on the main looper. Encoding, sending and parsing all run
 * on the background thread; only the callback runs on the main thread. Exactly one of the
 * callback's two methods runs per request.
 */
package com.galrodex.utilities;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

/**
 * HTTP requests to the game's servers.
 */
public class DodRequest {
    /**
     * Applied separately to the connect and to reads, so either one may wait this long before
     * failing.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * POSTs the pairs as a form, off the main thread. A JSON object answer goes to onSuccess, any
     * other answer or failure to onFail; both run on the main thread.
     */
    public static void request(final String url, final List<Pair<String, String>> pairs, final RequestCallback callback) {
        // Created on the calling thread but bound to the main looper, so the caller's thread does
        // not need a looper of its own.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object answer;
                boolean success = false;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Pair<String, String> pair : pairs) {
                        // Pairs are joined in list order with '&'. For example, [("a","1 2"),
                        // ("b", null)] gives a=1+2&b=, because a null value is sent as empty text.
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        // A null key makes URLEncoder.encode throw, which ends the request in
                        // onFail.
                        form.append(URLEncoder.encode(pair.first, "UTF-8")).append('=')
                                .append(URLEncoder.encode(pair.second == null ? "" : pair.second, "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                    // For an HTTP error status getInputStream throws, so such answers reach onFail
                    // as an IOException.
                    try (InputStream in = connection.getInputStream()) {
                        // The whole body is read as one token; an empty body, or one that is not a
                        // JSON object, throws and becomes the answer passed to onFail.
                        answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    }
                    success = true;
                } catch (Exception e) {
                    answer = e;
                }
                // Copied into final locals because the posted Runnable can only capture
                // effectively final values, and answer and success are each assigned in two
                // places.
                final Object result = answer;
                final boolean succeeded = success;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (succeeded) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(result);
                        }
                    }
                });
            }
        }).start();
    }
}
