package com.galrovel.android.sdk.online.utils;

/**
 * What is done with a request's answer, on the main thread.
 */
public interface Task {
    /**
     * @param data the answer's body, null when the request failed
     * @param msg  the server's status message, or why the request failed
     */
    void doTask(String data, String msg);
}
