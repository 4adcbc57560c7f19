/*
 * Holds one answer's three values, which never change once built. PhalApiClient fills it from the
 * server's JSON, or on failure with ret 500, null data and the exception's text.
 */
package com.solsario.tracking.cilent;

/**
 * The server's answer: ret, data (as JSON text) and msg.
 */
public class PhalApiClientResponse {
    private final int ret;
    private final String data;
    private final String msg;

    public PhalApiClientResponse(int ret, String data, String msg) {
        this.ret = ret;
        this.data = data;
        this.msg = msg;
    }

    public int getRet() {
        return ret;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
