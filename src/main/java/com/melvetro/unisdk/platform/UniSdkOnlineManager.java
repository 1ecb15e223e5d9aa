/*
 * A singleton that reports online play time to a server at a fixed interval and reacts when the
 * server refuses it. uniStart stores the activity, uid and interval in milliseconds, then
 * schedules OnlineTimerTask on a Timer. Each report is a WebTask posted to the online URL, and its
 * answer comes back through onWebTaskFinish. A non-zero ret is turned into an anti-addiction
 * dialog by handleOnlineTime. cancel ends the Timer and prepares a fresh task so a later uniStart
 * can schedule again.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.utils.CommonDialog;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 在线时长修改管理
 */
public class UniSdkOnlineManager implements WebTaskListener {
    public static String TAG = UniSdkOnlineManager.class.getSimpleName();
    private static UniSdkOnlineManager _instance = null;
    /**
     * Set by uniStart and cleared by cancel and uniStop. uniStop does not touch the timer, so only
     * cancel ends the schedule.
     */
    public boolean runinng = false;
    public Activity mActivity;
    /**
     * Interval in milliseconds; it is the Timer delay and period, and it is divided by 1000 for
     * the reported seconds.
     */
    public int mDetalTime;
    public String mUid;
    public KickListener kickListener = null;
    public Timer timer = null;
    /**
     * java.util.Timer rejects scheduling a task a second time, so cancel makes a new one for the
     * next uniStart.
     */
    public TimerTask task = new OnlineTimerTask(this);

    private UniSdkOnlineManager() {
    }


    public static UniSdkOnlineManager getInstance() {
        if (_instance == null) {
            _instance = new UniSdkOnlineManager();
        }
        return _instance;
    }

    /**
     * 上报本次间隔内的在线时长
     */
    final void updateOnlineTime() {
        UniSdkLog.e(TAG, "pool updateOnlineTime");
        // The task id lets onWebTaskFinish tell this answer apart from any other WebTask result.
        WebTask webTask = new WebTask(this.mActivity, this, UniSdkStaticContent.TASK_ID_ONLINE);
        Map params = new HashMap<>();
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        params.put("uni_user_id", this.mUid);
        // Integer division drops the fraction: an interval of 90500 ms is sent as "90".
        params.put("addtime", "" + this.mDetalTime / 1000);
        try {
            webTask.addPart(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Runs on the shared thread pool, so reports do not wait behind other AsyncTasks that use
        // the serial executor.
        webTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{UniSdkStaticContent.ONLINE_URL});
    }

    public void cancel() {
        // Requires an earlier uniStart; when timer is null this line throws, so calling cancel
        // twice in a row fails on the second call.
        this.timer.cancel();
        this.timer = null;
        this.task = new OnlineTimerTask(this);
        runinng = false;
    }

    /**
     * 处理 在线时间的 返回
     * @param result 具体返回内容
     * @param msg 过滤后的 msg 内容
     */
    public void handleOnlineTime(String result, String msg) {
        // The first switch turns the server msg into a type from 0 to 3. Any other text leaves the
        // type at -1, which falls to the default branch, so showDialog stays false and no dialog
        // appears. A null msg throws on the switch.
        int msgType = -1;
        boolean showDialog = false;
        String showMsg;
        switch (msg) {
            case "age18_timeout":
                msgType = 1;
                break;
            case "age18_fail":
                msgType = 0;
                break;
            case "age0_timeout":
                msgType = 2;
                break;
            case "age_fail":
                msgType = 3;
                break;
        }

        switch (msgType) {
            case 0:
                showMsg = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，未成年，每日22时至次日8禁止登录";
                showDialog = true;
                break;
            case 1:
                showMsg = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，您今日游戏时长已耗尽，明天将会恢复，请好好休息吧。（剩余时间：0分钟）";
                showDialog = true;
                break;
            case 2:
                showMsg = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，未实名认证，只能体验1小时，您需要进行实名制方可继续进行游戏。点击“确认”前往实名制";
                showDialog = true;
                break;
            case 3:
                showMsg = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，未成年用户仅可在周五、周六、周日及法定节假日的每日20时至21时期间登录游戏。其余时间未成年用户无法登录游戏。您已被强制下线。";
                showDialog = true;
                break;
            default:
                showMsg = "" + result;
                break;
        }
        if (showDialog) {
            CommonDialog.Builder dialog_builder = new CommonDialog.Builder(this.mActivity);
            // Only the confirm button is shown, and KickDialogClickListener receives the message
            // text that the dialog displays.
            dialog_builder.setTitle("提示").setContent(showMsg).hideCancelButton(View.GONE).setOnCommonDialogClick(new KickDialogClickListener(this, showMsg));
            CommonDialog dialog = dialog_builder.create();
            dialog.show();
        }
    }

    @Override
    public void onWebTaskFinish(int taskID, String strResult, int err) {
        UniSdkLog.i(TAG, "result = " + strResult + "   err == " + err);
        if (taskID == UniSdkStaticContent.TASK_ID_ONLINE) {
            try {
                JSONObject obj = new JSONObject(strResult);
                int ret = obj.getInt("ret");

                if (ret == 0) {
                    UniSdkLog.e(TAG, "update online time success");
                } else {
                    UniSdkLog.e(TAG, "update online time failed.");
                    handleOnlineTime(strResult, obj.getString("msg"));
                    stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始 步骤
     *
     * @param activity 上下文
     * @param detal    相邻两次检测的间隔时间
     */
    public void start(Activity activity, String userid, int detal, KickListener kickListener) {
        UniSdkLog.e(TAG, "start");
        this.kickListener = kickListener;
    }

    public void stop() {
    }

    public void uniStart(Activity activity, String userid, int detal) {
        UniSdkLog.e(TAG, "uniStart");
        this.mActivity = activity;
        this.mUid = userid;
        this.mDetalTime = detal;
        this.runinng = true;
        // When a timer is already running, only the stored fields are refreshed; the period given
        // to the first schedule call stays in effect.
        if (this.timer != null) {
            return;
        }
        timer = new Timer();
        // The first report runs after one interval and then repeats every interval. detal must be
        // positive, because Timer rejects a negative delay or a period of zero or less.
        timer.schedule(task, detal, detal);
    }

    public void uniStop() {
        this.runinng = false;
        this.kickListener = null;
    }

    public interface KickListener {
        void kick(String msg, int type);
    }
}
