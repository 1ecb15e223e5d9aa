/*
 * Runnable that carries every argument of a payment request and hands them, in the same order, to
 * the manager's pay SDK. It checks paySdk, not loginSdk, so a pay call goes ahead whether or not a
 * login SDK is set.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;

final class PayTask implements Runnable {
    final PlatformManager manager;
    final int amount;
    final String productId;
    final String productName;
    final String productDesc;
    final String pointRate;
    final String pointName;
    final String orderTitle;
    final String paramPack;
    final int count;
    final UniGameData gameData;

    /**
     * Fields are stored as given. No value, including amount or count, is checked in this class.
     */
    PayTask(PlatformManager platformManager, int amount, String productId, String productName, String productDesc, String pointRate, String pointName, String orderTitle, String paramPack, int count, UniGameData gameData) {
        this.manager = platformManager;
        this.amount = amount;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.pointRate = pointRate;
        this.pointName = pointName;
        this.orderTitle = orderTitle;
        this.paramPack = paramPack;
        this.count = count;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        if (manager.paySdk != null) {
            UniSdkLog.d(manager.logTag, " pay : 调用底层sdk");
            manager.paySdk.pay(this.amount, this.productId, this.productName, this.productDesc, this.pointRate, this.pointName, this.orderTitle, this.paramPack, this.count, this.gameData);
            return;
        }
        // Without a pay SDK the pay listener still gets a result, a config error with
        // UNI_CONFIG_ERR. This way callers waiting on payment are not left without an answer.
        UniSdkLog.w(manager.logTag, "pay : _paySdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        UniListenerManager.getInstance().CallPayResult("_paySdkManager没有实例", UniErrCode.UNI_CONFIG_ERR);
    }
}
