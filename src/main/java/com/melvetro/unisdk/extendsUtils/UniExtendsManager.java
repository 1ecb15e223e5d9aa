/*
 * Singleton facade for SDK extension features: getInstance loads by reflection whichever optional
 * template implementations are packaged, and each public event method wraps its arguments in a
 * task Runnable and posts it to the UI thread. The tasks then read the shared listCommonTemplate
 * (every loaded template), adTemplates (one template per ad platform) or uniExtendsTemplate alone.
 * Most event methods post through the activity stored by init, so init must run with a non-null
 * activity first; until then they log a warning and drop the event.
 */
package com.melvetro.unisdk.extendsUtils;

import android.app.Activity;

import com.melvetro.net.WebTask;
import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.PayStartData;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.data.UniPlatformData;
import com.melvetro.unisdk.data.UniPrivacyData;
import com.melvetro.unisdk.extendsUtils.Data.UniAdParam;
import com.melvetro.unisdk.extendsUtils.Data.UniAdPlatform;
import com.melvetro.unisdk.extendsUtils.ExtentsInterface.IUniAdTemplate;
import com.melvetro.unisdk.extendsUtils.ExtentsInterface.IUniCommonExtendsTemplate;
import com.melvetro.unisdk.extendsUtils.ExtentsInterface.IUniCoreExtendsTemplate;
import com.melvetro.unisdk.extendsUtils.ExtentsInterface.IUniHykbTemplate;
import com.melvetro.unisdk.extendsUtils.ExtentsInterface.IUniQuantityTemplate;
import com.melvetro.unisdk.extendsUtils.ExtentsInterface.IUniTapTapTemplate;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdInitListener;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdLoadListener;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdRewardVideoListener;
import com.melvetro.unisdk.extendsUtils.Listener.UniPrivacyDialogListener;
import com.melvetro.unisdk.utils.FileUtils;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * sdk工具类管理
 */
public final class UniExtendsManager implements IUniCoreExtendsTemplate, IUniHykbTemplate, IUniQuantityTemplate, IUniTapTapTemplate, IUniAdTemplate {
    /**
     * Log tag shared by every task class in this package.
     */
    static String TAG = "UniExtendsManager";

    /**
     * Core template, also first in listCommonTemplate when loaded; null when its class is absent,
     * in which case the logo splash and privacy dialog tasks only log.
     */
    IUniCoreExtendsTemplate uniExtendsTemplate;

    /**
     * Each optional template is held both in its own field and in listCommonTemplate; the field
     * stays null when createInstance could not load it.
     */
    private IUniCommonExtendsTemplate hykbTemplate;

    /**
     * getSubChannelId asks only this template.
     */
    private IUniQuantityTemplate quantityTemplate;

    private IUniTapTapTemplate tapTapTemplate;

    /**
     * Set by setPayData and read by onPayClientSuccess to add order_id and amount; it is not
     * cleared here, so a later report reuses the last value.
     */
    private ChannelPayDataResult channelPayData;

    /**
     * Activity stored by init; most event methods post their tasks to its UI thread, and
     * ReportCallback posts back through it.
     */
    Activity activity = null;

    /**
     * List of templates that receive each event, in load order: core, quantity, tapTap, hykb, then
     * the CSJ and YLH ad templates; package-private so the task classes can iterate it.
     */
    List<IUniCommonExtendsTemplate> listCommonTemplate = new ArrayList<>();

    /**
     * Maps each ad platform to its template; a platform missing here makes the ad tasks log a
     * warning.
     */
    HashMap<UniAdPlatform,IUniAdTemplate> adTemplates = new HashMap<>();

    /**
     * Built on the first getInstance call and returned unchanged on later calls.
     */
    private static UniExtendsManager instance;

    /**
     * Builds the singleton on the first call and tries each optional implementation by class name;
     * a missing one is skipped, so the templates depend on which modules are packaged. For
     * example, with only the core and CSJ classes present, listCommonTemplate holds two entries
     * and adTemplates only CSJ.
     */
    public static UniExtendsManager getInstance() {
        if (instance == null) {
            instance = new UniExtendsManager();
            if (instance.uniExtendsTemplate == null) {
                instance.uniExtendsTemplate = createInstance("com.melvetro.unisdk.uniextends.UniExtendsTemplateImp");

                // Only a non-null result joins the list, so the entries added here are never null.
                if (instance.uniExtendsTemplate != null)
                    instance.listCommonTemplate.add(instance.uniExtendsTemplate);
            }

            if(instance.quantityTemplate == null){
                instance.quantityTemplate = createInstance("com.melvetro.unisdk.quantity.UniQuantityExtendsImp");

                if (instance.quantityTemplate != null)
                    instance.listCommonTemplate.add(instance.quantityTemplate);
            }

            if(instance.tapTapTemplate == null){
                instance.tapTapTemplate = createInstance("com.melvetro.unisdk.taptapext.UniTapTapExtendsImp");

                if (instance.tapTapTemplate != null)
                    instance.listCommonTemplate.add(instance.tapTapTemplate);
            }

            if(instance.hykbTemplate == null){
                instance.hykbTemplate = createInstance("com.melvetro.unisdk.hykbext.UniHykbExtendsImp");

                if (instance.hykbTemplate != null)
                    instance.listCommonTemplate.add(instance.hykbTemplate);
            }

            // Each ad template is registered twice: in listCommonTemplate, so it receives
            // lifecycle events, and in adTemplates under its platform for the ad tasks.
            if (!instance.adTemplates.containsKey(UniAdPlatform.CSJ)){
                IUniAdTemplate adTemplate = createInstance("com.melvetro.unisdk.adcsjimp.UniAdExtendsImp");
                if (adTemplate != null) {
                    instance.listCommonTemplate.add(adTemplate);
                    instance.adTemplates.put(UniAdPlatform.CSJ,adTemplate);
                }
            }
            // Both ad classes have the simple name UniAdExtendsImp; only the package tells them
            // apart.
            if (!instance.adTemplates.containsKey(UniAdPlatform.YLH)){
                IUniAdTemplate adTemplate = createInstance("com.melvetro.unisdk.adylhimp.UniAdExtendsImp");
                if (adTemplate != null) {
                    instance.listCommonTemplate.add(adTemplate);
                    instance.adTemplates.put(UniAdPlatform.YLH,adTemplate);
                }
            }
        }
        return instance;
    }


    /**
     * Loads a class by name and calls its public no-argument getInstance through reflection,
     * casting the result unchecked to the caller's type. Returns null when the class or method is
     * missing or inaccessible, when getInstance throws, or when any Error such as a linkage
     * failure occurs.
     */
    @SuppressWarnings("unchecked")
    private static <T> T createInstance(String classStr) {
        try {
            Class<T> c;

            UniSdkLog.d(TAG, "init: jarName = " + classStr);

            c = (Class<T>) Class.forName(classStr);
            UniSdkLog.d(TAG, "get class " + c.getName());

            Method method = c.getMethod("getInstance");
            UniSdkLog.d(TAG, "get method getInstance");

            // For a static method the receiver argument is ignored, so passing the Class object
            // has no effect on the call.
            Object result = method.invoke(c);
            UniSdkLog.d(TAG, "CreateInstance UniExtendsManager:  success");
            return (T) result;
        } catch (ClassNotFoundException e) {
            UniSdkLog.d(TAG, "init:  ClassNotFoundException, ignore it");
        } catch (Error e) {
            UniSdkLog.d(TAG, "ignore it error");
        } catch (NoSuchMethodException e) {
            UniSdkLog.d(TAG, "ignore it NoSuchMethodException");
        } catch (IllegalAccessException e) {
            UniSdkLog.d(TAG, "ignore it IllegalAccessException");
        } catch (InvocationTargetException e) {
            UniSdkLog.d(TAG, "ignore it InvocationTargetException");
        }
        return null;
    }

    /**
     * Must be called before onPayClientSuccess for the report to include order_id and amount.
     */
    public final void setPayData(ChannelPayDataResult data) {
        channelPayData = data;
    }


    /**
     * 获取所属子渠道
     */
    @Override
    public final String getSubChannelId(){
        // An absent quantity template and a null answer both become an empty string, so callers
        // never get null.
        if(quantityTemplate != null){
            String data = quantityTemplate.getSubChannelId();
            if(data == null)
                data = "";
            return data;
        }
        return "";
    }

    //=====对外接口=====

    /**
     * 初始化
     */
    @Override
    public final void init(Activity act) {
        // Stored even when null, which leaves the methods that use the stored activity returning
        // early.
        this.activity = act;

        if (act != null) {
            // InitTask is posted to the UI thread, not run inline.
            act.runOnUiThread(new InitTask(this));
        }
    }


    /**
     * logo展示
     */
    @Override
    public final void showLogoSplash(Activity activity, String logo) {
        // Uses the caller's activity, not the one from init, so this works before init.
        if (activity != null) {
            activity.runOnUiThread(new LogoSplashTask(this,activity,logo));
        }
    }

    @Override
    public final void showPrivacyPolicyDialog(Activity activity, UniPrivacyDialogListener listener, List<UniPrivacyData> data) {
        // Like showLogoSplash, this uses the caller's activity and does not depend on init.
        if (activity != null) {
            activity.runOnUiThread(new PrivacyDialogTask(this,activity, listener,data));
        }
    }

    /**
     * 登录成功后的回调
     */
    @Override
    public final void onLoginSuccess(UniPlatformData data) {
        // Copied to a local so the null check and the post use the same reference.
        Activity _act = this.activity;
        if (_act == null) {
            UniSdkLog.w(TAG, "onLoginSuccess _act == null");
            return;
        }
        _act.runOnUiThread(new LoginSuccessTask(this, data));
    }


    /**
     * 角色升级
     *
     * @param data 游戏内数据信息
     */
    @Override
    public final void onLevelUpEvent(UniGameData data) {
        Activity _act = this.activity;
        if (_act == null) {
            UniSdkLog.w(TAG, "onLevelUpEvent _act == null");
            return;
        }
        _act.runOnUiThread(new LevelUpTask(this, data));
    }

    /**
     * 创角
     *
     * @param data 游戏内数据信息
     */
    @Override
    public final void onCreatRoleEvent(UniGameData data) {
        Activity _act = this.activity;
        if (_act == null) {
            UniSdkLog.w(TAG, "onCreatRoleEvent _act == null");
            return;
        }
        _act.runOnUiThread(new CreateRoleTask(this, data));

    }

    /**
     * 注册
     *
     * @param data 游戏内数据信息
     */
    @Override
    public final void onRegisterFinish(UniGameData data) {
        Activity _act = this.activity;
        if (_act == null) {
            UniSdkLog.w(TAG, "onRegisterFinish _act == null");
            return;
        }
        // RegisterFinishTask receives the game data; like the other event methods, this needs init
        // first.
        _act.runOnUiThread(new RegisterFinishTask(this, data));
    }

    /**
     * 退出sdk
     *
     * @param data 游戏内数据信息
     */
    @Override
    public final void onExitSdk(UniGameData data) {

        Activity _act = this.activity;
        if (_act == null) {
            UniSdkLog.w(TAG, "onExitSdk _act == null");
            return;
        }
        _act.runOnUiThread(new ExitSdkTask(this, data));
    }


    /**
     * 恢复
     *
     * @param activity 当前activity
     */
    @Override
    public final void onResume(Activity activity) {
        Activity _act = this.activity;
        if (_act == null) {
            UniSdkLog.w(TAG, "onResume _act == null");
            return;
        }
        // Posted through the stored activity, but the task carries the argument activity, which is
        // what the templates receive.
        _act.runOnUiThread(new ResumeTask(this, activity));
    }

    /**
     * 发起充值信息
     *
     * @param data         充值信息
     * @param gameRoleData 游戏内数据信息
     */
    @Override
    public final void payStart(PayStartData data, UniGameData gameRoleData) {
        Activity _act = this.activity;
        if (_act == null) {
            UniSdkLog.w(TAG, "payStart _act == null");
            return;
        }
        // PayStartTask receives both the payment data and the role data.
        _act.runOnUiThread(new PayStartTask(this, data, gameRoleData));
    }

    /**
     * 弹出评价
     *
     * @param activity 当前activity
     */
    @Override
    public final boolean openReview(Activity activity) {
        // Uses the argument activity rather than the stored one, so this does not depend on init.
        if(activity == null) {
            UniSdkLog.w(TAG, "openReview _act == null");
            return false;
        }
        activity.runOnUiThread(new OpenReviewTask(this, activity));
        // True only means the task was posted, not that any template showed a review.
        return true;
    }

    /**
     * 充值client端返回
     */
    @Override
    public final void onPayClientSuccess() {
        // Sends a report to the server instead of notifying templates directly; ReportCallback
        // decides from the reply whether the templates' onPayClientSuccess runs.
        if (activity == null) {
            UniSdkLog.w(TAG, "onPayClientSuccess _act == null");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Game and channel ids fall back to "0" when PlatformConfig has no value.
        params.put("uni_game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("uni_channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        params.put("account_id", UniPlatformData.getInstance().getUniUserId());
        params.put("server_id", UniPlatformData.getInstance().getGameData().getServerId());
        params.put("version_code", "" + FileUtils.getVersionCode(activity));

        // Only present after setPayData; without it the report omits order_id and amount.
        if (channelPayData != null) {
            params.put("order_id" ,channelPayData.getUniOrderId());
            params.put("amount" , channelPayData.getMoney());
        }

        WebTask web = new WebTask(activity, new ReportCallback(this), 1);
        try {
            web.addPart(params);
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is rethrown unchecked, so the request is never executed.
            throw new RuntimeException(e);
        }
        // Set before execute so that it applies to this request.
        web.CheckNextUrl = false;

        // Endpoint built by joining two constants from UniSdkStaticContent.
        String url = UniSdkStaticContent.ADS_URL + UniSdkStaticContent.ADS_SHOULD_REPORT_RCG;
        web.execute(url);


    }

    @Override
    public void initAd(Activity activity, UniAdParam param, UniAdInitListener initListener) {
        // Posting needs the stored activity from init, while the activity argument is what the ad
        // template initialises with.
        Activity _act = this.activity;
        if (_act == null) {
            UniSdkLog.w(TAG, "initAd _act == null");
            return;
        }

        _act.runOnUiThread(new InitAdTask(this, param, activity, initListener));
    }

    @Override
    public void loadAdRewardVideo(UniAdParam param, UniAdLoadListener loadListener) {
        // Requires init, like initAd; the task then picks the template by the parameter's
        // platform.
        Activity _act = this.activity;
        if (_act == null) {
            UniSdkLog.w(TAG, "LoadAdRewardVideo _act == null");
            return;
        }
        _act.runOnUiThread(new LoadAdRewardVideoTask(this, param, loadListener));
    }

    @Override
    public void showAdRewardVideo(UniAdParam param, UniAdRewardVideoListener rewardVideoListener) {
        // Requires init; the task picks the template by the parameter's platform, and an
        // unregistered platform only logs.
        Activity _act = this.activity;
        if (_act == null) {
            UniSdkLog.w(TAG, "showAdRewardVideo _act == null");
            return;
        }
        _act.runOnUiThread(new ShowAdRewardVideoTask(this, param, rewardVideoListener));
    }


}
