package com.galrodex.utilities;

/**
 * The answer to a DodRequest, given on the main thread.
 */
public interface RequestCallback {
    /** o is the JSONObject that the server answered. */
    void onSuccess(Object o);

    /** o is what went wrong. */
    void onFail(Object o);
}
