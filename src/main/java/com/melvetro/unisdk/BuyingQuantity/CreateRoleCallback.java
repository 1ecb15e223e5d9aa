/*
 * Sends the create-role report once UniBuyingQuantityReport says its IP lookups are settled. The
 * report object queues an instance through waitIpv6 and calls onReady either at once or after both
 * lookups end. onReady then gathers game, channel, device, account and role fields, adds them as
 * form parts and posts them to the report URL. The reply returns to the report object's
 * onWebTaskFinish under the REPORT_CREATROLE id.
 */
package com.melvetro.unisdk.BuyingQuantity;

import com.melvetro.net.WebTask;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.data.UniPlatformData;
import com.melvetro.unisdk.extendsUtils.UniExtendsManager;
import com.melvetro.unisdk.utils.OaidHelper;
import com.melvetro.unisdk.utils.UniSdkCommonUtils;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

final class CreateRoleCallback implements UniBuyingQuantityReport.ReadyCallback {

    /**
     * The report is kept as a reference, so onReady reads mActivity, ipv6 and ipv4 as they are
     * when it runs, not as they were when it was queued.
     */
    final UniBuyingQuantityReport report;
    final UniGameData data;

    CreateRoleCallback(UniBuyingQuantityReport report, UniGameData data) {
        this.report = report;
        this.data = data;
    }

    @Override
    public final void onReady() {
        WebTask webTask = new WebTask(report.mActivity, report, UniBuyingQuantityReport.REPORT_CREATROLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        params.put("device_id", UniSdkCommonUtils.getPhoneId(report.mActivity));
        params.put("new_device_id", OaidHelper.getInstance().getOaid());
        params.put("sub_channel_id", UniExtendsManager.getInstance().getSubChannelId());
        params.put("hw_ad_info", report.getHWTrackData());
        params.put("account", UniPlatformData.getInstance().getUniUserId());
        params.put("server_id", data.getServerId());
        params.put("role_id", data.getRoleId());
        params.put("role_name", data.getRoleName());
        params.put("ipv6",report.ipv6);
        params.put("ipv4",report.ipv4);
        // If encoding fails, the stack trace is printed and the request is still executed.
        try {
            webTask.addPart(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webTask.execute(report.getReportUrl() + "?_c=rpt&_f=createRole");
    }
}
