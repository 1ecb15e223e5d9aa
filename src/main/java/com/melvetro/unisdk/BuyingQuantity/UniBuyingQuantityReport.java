/*
 * Sends gameplay and payment reports to the SDK report endpoint and tags each one with the
 * device's public IPv6 and IPv4 addresses. initReport stores the activity and starts one lookup
 * per address family. The resource, register, enter-game and create-role reports are wrapped in
 * ReadyCallback objects; each runs at once or waits in a queue until neither lookup is in flight.
 * Every reply, lookups included, arrives in onWebTaskFinish, which routes by task id, stores
 * looked-up IPs, passes payment results to the listener, then drains the queue through
 * callAllWaitReq. The payment report skips the queue and uses whatever IPs are known at that
 * moment.
 */
package com.melvetro.unisdk.BuyingQuantity;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.data.UniPlatformData;
import com.melvetro.unisdk.extendsUtils.UniExtendsManager;
import com.melvetro.unisdk.utils.OaidHelper;
import com.melvetro.unisdk.utils.UniSdkCommonUtils;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各项业务上报接口
 */
public class UniBuyingQuantityReport implements WebTaskListener {

    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    public static String TAG = "BuyingQuantityReport";
    /**
     * These task ids are handed to WebTask and echoed back to onWebTaskFinish to choose the
     * branch. The first four are package-visible so the callback classes can tag their requests
     * with them.
     */
    static int REPORT_LOADRES = 101;                                        //资源更新
    static int REPORT_REGISTER = 102;                                       //注册账号
    static int REPORT_ENTERGAME = 103;                                      //进入游戏
    static int REPORT_CREATROLE = 104;                                      //创建角色
    private static int REPORT_PAY = 105;                                    //充值
    private static int REQUEST_IPV6 = 106;
    private static int REQUEST_IPV4 = 107;

    /**
     * The queue is static while the state fields belong to the instance; getInstance hands out one
     * object, so they stay in step. Callbacks are added only while a lookup is in flight, run in
     * insertion order, then cleared.
     */
    private static List<ReadyCallback> waitRequestIpv6 = new ArrayList<ReadyCallback>();
    /**
     * These stay "" until the matching lookup succeeds; a failed lookup leaves them empty and
     * reports still go out.
     */
    String ipv6 = "";
    String ipv4 = "";
    /**
     * Only requestIpv6 moves this to 1 and only callAllWaitReq moves it to 2. Nothing resets it,
     * so an instance looks up each address at most once, even after a failure.
     */
    private int requestIpv6State = 0;            //请求ipv6状态 0还没开始  1请求中 2请求完成
    private int requestIpv4State = 0;            //请求ipv4状态 0还没开始  1请求中 2请求完成

    public interface ReadyCallback{
        void onReady();
    }

    private static UniBuyingQuantityReport _instance = null;

    public static UniBuyingQuantityReport getInstance() {
        if (_instance == null) {
            _instance = new UniBuyingQuantityReport();
        }
        return _instance;
    }

    public Activity mActivity = null;
    public PayReportListener payReportListener = null;

    /**
     * This must run before any report method, because those return early while mActivity is null.
     * Calling it again swaps the activity but starts no new lookup, since both states have already
     * left 0.
     */
    public void initReport(Activity activity) {
        this.mActivity = activity;
        requestIpv6();
        requestIpv4();
    }

    private void requestIpv6(){
        if(requestIpv6State != 0){
            return;
        }
        if(mActivity == null){
            return;
        }
        UniSdkLog.d(TAG,"requestIpv6");
        // The state is set before execute, so a report requested right after initReport is queued
        // instead of being sent without the address.
        requestIpv6State = 1;
        WebTask webTask = new WebTask(mActivity, this, REQUEST_IPV6);
        webTask.CheckNextUrl = false;
        webTask.execute("http://sdkv6.report-host.example/json.php?_c=Api&_f=getIp");
    }

    private void requestIpv4(){
        if(requestIpv4State != 0){
            return;
        }
        if(mActivity == null){
            return;
        }
        UniSdkLog.d(TAG,"requestIpv4");
        requestIpv4State = 1;
        WebTask webTask = new WebTask(mActivity, this, REQUEST_IPV4);
        webTask.CheckNextUrl = false;
        webTask.execute("https://sdkv4.report-host.example/json.php?_c=Api&_f=getIp");
    }

    /**
     * Marks the finished lookup as done and, once neither lookup is pending, runs every queued
     * report; other task ids return early and drain nothing. Example: after initReport both states
     * are 1 and reportEnterGame is queued. The IPv6 reply sets its state to 2, but IPv4 is still
     * 1, so nothing runs. The IPv4 reply then sets 2, and the enter-game callback fires.
     */
    private void callAllWaitReq(int taskId){
        if(taskId == REQUEST_IPV6){
            requestIpv6State = 2;
            UniSdkLog.d(TAG,"IPV6请求完成");
        } else if(taskId == REQUEST_IPV4){
             requestIpv4State = 2;
            UniSdkLog.d(TAG,"IPV4请求完成");
        } else {
            return;
        }
        if(isIPFinish()){
            for (int i = 0; i < waitRequestIpv6.size(); i++) {
                ReadyCallback cb = waitRequestIpv6.get(i);
                cb.onReady();
            }
            waitRequestIpv6.clear();
        }
    }

    /**
     * State 0 counts as finished, so a lookup that never started does not block reports.
     */
    private boolean isIPFinish(){
        return ! ((requestIpv6State == 1) || (requestIpv4State == 1));
    }

    /**
     * Runs the callback synchronously when no lookup is pending; otherwise it leaves the callback
     * for callAllWaitReq.
     */
    private void waitIpv6(ReadyCallback readyCallback){
        if(isIPFinish()){
            readyCallback.onReady();
        } else {
            waitRequestIpv6.add(readyCallback);
        }
    }

    @Override
    public void onWebTaskFinish(int taskId, String jsonData, int StatusCode) {
        // A null or empty body counts as failure: a payment report gets -1, and a lookup still
        // moves to state 2, so queued reports are released without that address.
        if (jsonData == null || "".equals(jsonData)) {
            if(taskId == REPORT_PAY){
                if(payReportListener != null){
                    payReportListener.onReport(-1);
                }
            }
            callAllWaitReq(taskId);
            return;
        }
        UniSdkLog.d(TAG, "onWebTaskFinish:" + jsonData);
        JSONObject json = null;
        // ret stays -1 when the body is not JSON or has no integer ret. The lookup branches read json
        // only when ret is 0, which means parsing succeeded.
        int ret = -1;
        try {
            json = new JSONObject(jsonData);
            ret = json.getInt("ret");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loop runs once; break only leaves the block early, and callAllWaitReq below runs for
        // every task id.
        do{
            if (taskId == REPORT_LOADRES) {
                if (ret == 0) {
                    UniSdkLog.d(TAG, "report updateResource success");
                }
            } else if (taskId == REPORT_REGISTER) {
                if (ret == 0) {
                    UniSdkLog.d(TAG, "report registerAccount success");
                }
            } else if (taskId == REPORT_ENTERGAME) {
                if (ret == 0) {
                    UniSdkLog.d(TAG, "report enterGame success");
                }
            } else if (taskId == REPORT_CREATROLE) {
                if (ret == 0) {
                    UniSdkLog.d(TAG, "report createRole success");
                }
            } else if (taskId == REPORT_PAY) {
                if (ret == 0) {
                    UniSdkLog.d(TAG, "report recharge success");
                }
                // The listener gets ret for every parsed pay reply, so -1 also covers an
                // unparsable body or a missing ret.
                if(payReportListener != null){
                    payReportListener.onReport(ret);
                }
            } else if(taskId == REQUEST_IPV6){
                if (ret == 0) {
                    try {
                        // A missing data object or ip key throws, is caught, and leaves ipv6 at
                        // its previous value.
                        JSONObject data = json.getJSONObject("data");
                        this.ipv6 = data.getString("ip");
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UniSdkLog.e(TAG, "请求ipv6 失败");
                }
            } else if(taskId == REQUEST_IPV4){
                if (ret == 0) {
                    try {
                        JSONObject data = json.getJSONObject("data");
                        this.ipv4 = data.getString("ip");
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UniSdkLog.e(TAG, "请求ipv4 失败");
                }
            }
        } while (false);
        callAllWaitReq(taskId);
    }


    /**
     * 上报逻辑
     */

    final String getReportUrl() {
        // The callbacks and reportPay append a query such as ?_c=rpt&_f=recharge to choose the
        // server action.
        return UniSdkStaticContent.BASE_URL + "json.php";
    }

    /**
     * 获取华为渠道归因信息
     */
    final String getHWTrackData() {
        if(mActivity == null){
            return "";
        }
        String trackData = "";
        String packageName = mActivity.getPackageName();
        // Attribution is queried only for channel id "1010"; any other id, including the "0"
        // default, gets an empty string.
        if ("1010".equals(PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"))) {
            UniSdkLog.i(TAG, "getHWTrackData");
            Uri providerUri = Uri.parse(PROVIDER_URI);
            ContentResolver resolver = mActivity.getContentResolver();
            String[] mSelectionArgs = {packageName};
            Cursor cursor = null;
            try {
                cursor = resolver.query(providerUri, null, null, mSelectionArgs, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    UniSdkLog.i(TAG, "packageName= " + packageName);
                    // The track id is read from column index 4, so the row needs at least five
                    // columns; any exception in the query or the read is logged and yields "".
                    if (cursor.getColumnCount() > INDEX_TRACKID) {
                        trackData = cursor.getString(INDEX_TRACKID);
                    } else {
                        UniSdkLog.i(TAG, "不支持归因信息");
                    }
                } else {
                    UniSdkLog.i(TAG, "cursor==null ");
                }
            } catch (Exception e) {
                UniSdkLog.e(TAG, "查询归因异常", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (!TextUtils.isEmpty(trackData)) {
                return trackData;
            }
        }
        return "";
    }

    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACKID = 4;

    /**
     * 上报更新资源
     */
    public void reportLoadRes(final UniGameData data) {
        if(mActivity == null){
            return;
        }
        UniSdkLog.d(TAG, "reportLoadRes");
        // The request is deferred through waitIpv6 so it sees the looked-up IPs and not the
        // initial empty strings.
        waitIpv6(new UpdateResourceCallback(this));
    }

    /**
     * 上报注册账号
     */
    public void reportRegister(final UniGameData data) {
        if(mActivity == null){
            return;
        }
        UniSdkLog.d(TAG, "reportRegister");
        waitIpv6(new RegisterAccountCallback(this));
    }

    /**
     * 进入游戏
     */
    public void reportEnterGame(final UniGameData data) {
        if(mActivity == null){
            return;
        }
        UniSdkLog.d(TAG, "reportEnterGame");
        waitIpv6(new EnterGameCallback(this, data));
    }

    /**
     * 创建角色
     */
    public void reportCreatRole(final UniGameData data) {
        if(mActivity == null){
            return;
        }
        UniSdkLog.d(TAG, "reportCreatRole");
        waitIpv6(new CreateRoleCallback(this, data));
    }

    /**
     * 上报充值请求
     */
    public void reportPay(final ChannelPayDataResult result) {
        if(mActivity == null){
            return;
        }
        // This is sent immediately, not through waitIpv6, so ipv6 and ipv4 may still be "" while a
        // lookup is in flight; the reply reaches payReportListener.
        WebTask webTask = new WebTask(mActivity, this, REPORT_PAY);
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        params.put("device_id", UniSdkCommonUtils.getPhoneId(this.mActivity));
        params.put("new_device_id", OaidHelper.getInstance().getOaid());
        params.put("account", UniPlatformData.getInstance().getUniUserId());
        params.put("server_id", result.getServerId());
        params.put("role_id", result.getRoleId());
        params.put("order_id", result.getUniOrderId());
        params.put("money", result.getMoney());
        params.put("ipv6",ipv6);
        params.put("ipv4",ipv4);
        try {
            webTask.addPart(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webTask.execute(getReportUrl() + "?_c=rpt&_f=recharge");
    }

    /**
     * Only stores the pay data and the listener; no request is sent here. The listener replaces
     * any earlier one and receives the ret of later REPORT_PAY replies.
     */
    public void reportPayForUni(final ChannelPayDataResult result, final PayReportListener listener){
        UniExtendsManager.getInstance().setPayData(result);
        this.payReportListener = listener;
    }

    /**
     * ret is 0 on success and -1 for an empty or unparsable reply; otherwise it is the server's
     * ret value.
     */
    public interface PayReportListener{
        void onReport(int ret);
    }

}
