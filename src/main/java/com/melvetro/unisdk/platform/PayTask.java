package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;

/**
 * Captures every pay argument at construction and forwards them unchanged, in the same order, to
 * the pay SDK when run. The values are not checked here, and amount is passed through as given.
 */
final class PayTask implements Runnable {
    final PlatformManager manager;
    final int payType;
    final String orderId;
    final String productId;
    final String productName;
    final String productDesc;
    final String extra;
    final String callbackUrl;
    final String remark;
    final int amount;
    final UniGameData gameData;

    PayTask(PlatformManager platformManager, int payType, String orderId, String productId, String productName, String productDesc, String extra, String callbackUrl, String remark, int amount, UniGameData gameData) {
        this.manager = platformManager;
        this.payType = payType;
        this.orderId = orderId;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.extra = extra;
        this.callbackUrl = callbackUrl;
        this.remark = remark;
        this.amount = amount;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        // Payment goes through paySdk, not loginSdk, so pay depends only on the pay SDK being
        // configured, whatever the state of login.
        if (manager.paySdk != null) {
            UniSdkLog.d(manager.logTag, " pay : 调用底层sdk");
            manager.paySdk.pay(this.payType, this.orderId, this.productId, this.productName, this.productDesc, this.extra, this.callbackUrl, this.remark, this.amount, this.gameData);
            return;
        }
        UniSdkLog.w(manager.logTag, "pay : _paySdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        UniListenerManager.getInstance().CallPayResult("_paySdkManager没有实例", UniErrCode.UNI_CONFIG_ERR);
    }
}
