/*
 * One listener can serve several tasks at once, since every answer carries its own id.
 */
package com.melvetro.net;

/**
 * Receives the answer of a WebTask: the task id it was created with, the response text and the
 * status code.
 */
public interface WebTaskListener {
    void onWebTaskFinish(int taskId, String result, int code);
}
