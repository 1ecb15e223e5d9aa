/*
 * Receives login data as one string through onResult.
 */
package com.melvetro.unisdk.listener;

public interface UniGetLoginDataListener {
    void onResult(String data);
}
