/*
 * Joins the log lines Robolectric captured under one tag into a newline-separated string, and
 * polls until a wanted line appears.
 */
package com.galrodex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

/**
 * Reads what the app and the stand-ins logged, and runs the main looper until a line arrives.
 */
public final class TestLogs {
    private TestLogs() {
    }

    /** Every message logged under tag, one a line. */
    public static String of(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** Runs the main looper until tag has logged text, for at most timeoutMs; true when it did. */
    public static boolean await(String tag, String text, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Idling runs tasks posted to the main thread first, so callbacks that log from there
            // get a chance before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (of(tag).contains(text)) {
                return true;
            }
            // This is checked after the search, so one pass always runs, even with a zero timeout.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }
}
