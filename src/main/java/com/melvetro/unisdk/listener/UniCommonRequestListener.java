/*
 * Single callback handing back a request's result as one string.
 */
package com.melvetro.unisdk.listener;

public interface UniCommonRequestListener {
    void onRequestFinish(String data);
}
