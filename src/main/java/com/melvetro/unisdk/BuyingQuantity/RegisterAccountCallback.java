/*
 * Posts the account-registration report once the report object's IP lookups are no longer in
 * flight. onReady builds the form from config values ("0" when a key is missing), device ids,
 * sub-channel, attribution data, both IPs and the platform user id. It then sends the form with
 * _f=registerAccount. UniBuyingQuantityReport.onWebTaskFinish handles the reply under
 * REPORT_REGISTER.
 */
package com.melvetro.unisdk.BuyingQuantity;

import com.melvetro.net.WebTask;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniPlatformData;
import com.melvetro.unisdk.extendsUtils.UniExtendsManager;
import com.melvetro.unisdk.utils.OaidHelper;
import com.melvetro.unisdk.utils.UniSdkCommonUtils;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

final class RegisterAccountCallback implements UniBuyingQuantityReport.ReadyCallback {

    final UniBuyingQuantityReport report;

    RegisterAccountCallback(UniBuyingQuantityReport report) {
        this.report = report;
    }

    @Override
    public final void onReady() {
        // This log marks when the deferred request actually starts, which can be well after
        // reportRegister logged the same text.
        UniSdkLog.d(UniBuyingQuantityReport.TAG, "reportRegister");
        WebTask webTask = new WebTask(report.mActivity, report, UniBuyingQuantityReport.REPORT_REGISTER);
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        params.put("device_id", UniSdkCommonUtils.getPhoneId(report.mActivity));
        params.put("new_device_id", OaidHelper.getInstance().getOaid());
        params.put("sub_channel_id", UniExtendsManager.getInstance().getSubChannelId());
        params.put("hw_ad_info", report.getHWTrackData());
        params.put("ipv6",report.ipv6);
        params.put("ipv4",report.ipv4);
        params.put("account", UniPlatformData.getInstance().getUniUserId());
        // An encoding failure only prints the trace; execute below still runs.
        try {
            webTask.addPart(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webTask.execute(report.getReportUrl() + "?_c=rpt&_f=registerAccount");
    }

}
