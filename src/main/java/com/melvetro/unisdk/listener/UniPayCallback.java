/*
 * OnGetOrderIdSuccess adds the order id and extra text; OnPayCallback carries only message and
 * code.
 */
package com.melvetro.unisdk.listener;

public interface UniPayCallback {
    void OnPayCallback(String msg, int resultCode);

    void OnGetOrderIdSuccess(String msg, int resultCode, String orderId, String extra);
}
