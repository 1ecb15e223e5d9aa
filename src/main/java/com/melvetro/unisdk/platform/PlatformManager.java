/*
 * Acts as the single entry point of the platform layer: it loads a login channel module and a pay
 * channel module by reflection, then relays the game's lifecycle, account, role and payment events
 * to them. initPlatform has to run first, because it stores the Activity whose runOnUiThread most
 * event methods use, and it fills loginSdk and paySdk, which the posted task objects read through
 * their owner. Most event methods wrap their arguments in a small Runnable and post it to the UI
 * thread. The game-data setters, getChannelId and a few flags instead call the login module
 * directly on the caller's thread. Several calls also copy the current UniGameData into
 * UniPlatformData before posting.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.melvetro.unisdk.data.LoginSdkConfig;
import com.melvetro.unisdk.data.PaySdkConfig;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.data.UniPlatformData;
import com.melvetro.unisdk.listener.UniIScreenImageCapturer;
import com.melvetro.unisdk.listener.UniPrivacyAgreementListener;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * 平台模块管理类
 * 该类是单例类,通过sharedInstance获取单例,平台模块API的入口
 * 该类用来加载登录和支付渠道模块并向其传递主模块的event
 *
 */
public final class PlatformManager extends UniSdkPlatformTemplate{
    /**
     * Shared with the task classes in this package, which log through owner.logTag.
     */
    String logTag = "UniSdkPlatformManager";

    /**
     * Created lazily by sharedInstance; the private constructor makes that method the only way to
     * get an instance.
     */
    private static PlatformManager instance = null;

    private Context context = null;

    /**
     * Captured the first time sharedInstance runs; initPlatform reads their maps and JAR_NAME
     * entries to decide which module class to load for each.
     */
    private static LoginSdkConfig loginConfig;
    private static PaySdkConfig payConfig;

    /**
     * Package-private so posted tasks can reach it. Almost every event method checks it for null
     * and uses it to hop onto the UI thread, so events sent before initPlatform has run are
     * dropped or only logged.
     */
    Activity activity = null;


    /**
     * Module instances obtained by reflection. Each stays null when its config map is empty or
     * loading throws, and the task objects read them directly through owner.
     */
    UniSdkPlatformTemplate loginSdk = null;
    UniSdkPlatformTemplate paySdk = null;

    /**
     * Guards initPlatform against running twice. It is cleared again when the op config fails to
     * load or when either module ends up null, so a later call repeats the whole load.
     */
    private boolean initDone = false;

    private PlatformManager() {}

    /*
     * 获取单例
     * @return PlatformManager的实例
     */
    public  static PlatformManager sharedInstance(){
        // The config singletons are captured together with the instance, so loginConfig and
        // payConfig are only set once some caller has asked for the instance.
        if (instance == null) {
            instance = new PlatformManager();
            loginConfig = LoginSdkConfig.getInstance();
            payConfig = PaySdkConfig.getInstance();
        }
        return instance;
    }

    /**
     * Loads the op config, the optional host list and both channel modules once. A failed op
     * config is reported to the init listener with PLATFORM_INIT_ERR. A failed module load is only
     * printed.
     */
    private void initPlatform(Activity activity) {
        if(initDone)return;
        initDone = true;
        // The Activity is stored before the config check, so even a failed init leaves a UI-thread
        // target that later event methods will post to.
        this.context = activity;
        this.activity = activity;

        UniSdkLog.d(logTag,"init platform");

        // The result is published on UniSdkManager.initSuccess, so other code can see whether the
        // platform config loaded.
        UniSdkManager.initSuccess = PlatformConfigLoader.loadOpConfig();

        UniSdkLog.d(logTag,"init platform after");

        // Clearing initDone before reporting lets a later init call try the whole load again.
        if(!UniSdkManager.initSuccess){
            this.initDone = false;
            UniListenerManager.getInstance().CallInitResult("平台模块初始化失败", UniErrCode.PLATFORM_INIT_ERR);
            return;
        }

        // UNISDK_HOST holds a comma-separated list, for example "h1,h2" becomes a two-element
        // array. An empty value leaves whatever hosts were already set untouched.
        String hosts = PlatformConfig.getInstance().getData(UniSdkStaticContent.UNISDK_HOST,"");

        if(!TextUtils.isEmpty(hosts)){
            UniSdkStaticContent.setBeeHosts(hosts.split(","));
        }

        // Cleared first, so a retry whose load fails does not keep a module from an earlier
        // attempt.
        loginSdk = null;

        try {
            UniSdkLog.d(logTag,"init: loginSdkManager jarName="+ loginConfig.getData(UniSdkStaticContent.JAR_NAME,""));

            // An empty or missing login config means the channel ships no login module. This is
            // logged and loginSdk is left null rather than treated as an error.
            if(loginConfig.getMap() != null && !loginConfig.getMap().isEmpty()){

                // JAR_NAME holds the fully qualified class name. The class needs a public
                // getInstance() returning a UniSdkPlatformTemplate. Because invoke ignores the
                // receiver only for a static method, getInstance must be static.
                Class managerClass=Class.forName(loginConfig.getData(UniSdkStaticContent.JAR_NAME,""));

                Method method=managerClass.getMethod("getInstance");

                loginSdk = (UniSdkPlatformTemplate) method.invoke(managerClass);//获取loginmanager实例

                UniSdkLog.d(logTag,"init: _loginSdkManager success");
            }
            else {
                UniSdkLog.d(logTag,"init: loginSdkManager failed, _loginSdk is empty");
            }
        } catch(ClassNotFoundException e){
            // Each reflection failure is only printed, so init goes on to the pay module with
            // loginSdk still null.
            UniSdkLog.d(logTag,"init: loginSdkManager ClassNotFoundException,ignore it,catched");
            // 忽略类找不到的错误
            e.printStackTrace();
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // The pay module is loaded the same way but independently, so a missing login module does
        // not stop it.
        paySdk = null;
        try {
            // Prints the raw pay config map through android.util.Log, not UniSdkLog.
            Log.i("UniSdk","pay map = "+payConfig.getMap());

            if(payConfig.getMap() != null && !payConfig.getMap().isEmpty()){

                Class managerClass=Class.forName(payConfig.getData(UniSdkStaticContent.JAR_NAME,""));

                Method method=managerClass.getMethod("getInstance");

                paySdk = (UniSdkPlatformTemplate) method.invoke(managerClass);//获取paymanager实例

                UniSdkLog.d(logTag,"init: _paySdkManager success");
            }
            else {
                UniSdkLog.d(logTag,"init: paySdkManager failed, _paySdk is empty");
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Both modules must load for init to count as done. If either is null, the next init call
        // reloads the config and both modules.
        if(paySdk == null || loginSdk == null) {
            this.initDone = false;
        }
    }

    @Override
    public final void GetChannelLoginData() {
        // Like most event methods here, this posts its task to the UI thread of the stored
        // Activity, and only logs an error when init has not stored one.
        if (activity != null) {
            activity.runOnUiThread(new ChannelLoginDataTask(this));
        } else {
            UniSdkLog.e(logTag, "login : _act = null.");
        }
    }
    /*
     * 初始化
     * 加载登录和支付模块
     */
    @Override
    public final void init(Activity activity,Bundle extra){

        // Init runs only when not yet done. InitTask is still posted after a failed config or
        // module load, because this.activity is already set by then; it carries the caller's
        // Activity and extras.
        if(!initDone)
            initPlatform(activity);

        if (this.activity != null) {
            this.activity.runOnUiThread(new InitTask(this, activity, extra));
        } else {
            UniSdkLog.e(logTag, "login : _act = null.");
        }
    }


    @Override
    public final void init(Activity activity){
        // Unlike the two-argument init, this calls initPlatform without checking initDone first,
        // relying on the guard inside it. It posts InitChannelTask rather than InitTask.
        initPlatform(activity);

        // A missing login module is only logged; InitChannelTask is still posted.
        if (loginSdk == null) {
            Log.i("UniSdk", "_loginSdkManager is null");
        }

        if (this.activity != null) {
            this.activity.runOnUiThread(new InitChannelTask(this));
        }
    }

    /**
     * 游戏创建
     */
    @Override
    public final void onCreateGame(Activity context){
        // The lifecycle callbacks from here to onPauseGame drop the call without logging when no
        // Activity is stored. The Activity argument is what the task receives, while this.activity
        // only picks the thread.
        if (this.activity != null) {
            this.activity.runOnUiThread(new CreateGameTask(this, context));
        }
    }

    /**
     * 游戏重开
     */
    @Override
    public final void onRestartGame(Activity context){
        if (this.activity != null) {
            this.activity.runOnUiThread(new RestartGameRunnable(this, context));
        }
    }


    /**
     * 游戏销毁
     */
    @Override
    public final void onDestroy(Activity activity){
        if (this.activity != null) {
            this.activity.runOnUiThread(new DestroyGameRunnable(this, activity));
        }
    }

    /**
     * 游戏开始
     */
    @Override
    public final void onStartGame(Activity activity){
        if (this.activity != null) {
            this.activity.runOnUiThread(new StartGameRunnable(this, activity));
        }
    }

    /**
     * 游戏恢复
     */
    @Override
    public final void onResumeGame(Activity activity){
        if (this.activity != null) {
            this.activity.runOnUiThread(new ResumeGameRunnable(this, activity));
        }
    }

    /**
     * 游戏停止
     */
    @Override
    public final void onStopGame(Activity activity){
        if (this.activity != null) {
            this.activity.runOnUiThread(new StopGameRunnable(this, activity));
        }
    }

    /**
     * 游戏暂停
     */
    @Override
    public final void onPauseGame(Activity activity){
        if (this.activity != null) {
            this.activity.runOnUiThread(new PauseGameTask(this, activity));
        }
    }

    /**
     * 窗口焦点变化
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus){
        if (activity != null) {
            activity.runOnUiThread(new WindowFocusTask(this,hasFocus));
        } else {
            UniSdkLog.e(logTag, "onWindowFocusChanged : _act = null.");
        }

    }

    /**配置变更后回调*/
    @Override
    public final void onConfigurationChanged(Configuration newConfig){
        // The configuration, saved-state and activity-result callbacks are silently dropped before
        // init, so nothing passed then reaches the modules.
        if (null != this.activity) {
            this.activity.runOnUiThread(new ConfigurationChangedRunnable(this, newConfig));
        }
    }

    /**
     * 保存实例数据
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle){
        if (null != this.activity) {
            this.activity.runOnUiThread(new SaveInstanceStateRunnable(this, bundle));
        }
    }

    /**
     * 活动结果回调
     */
    @Override
    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, UniGameData gameData){
        if (null != this.activity) {
            this.activity.runOnUiThread(new ActivityResultRunnable(this, activity, requestCode, resultCode, data, gameData));
        }
    }

    /**
     * 退出游戏
     */
    @Override
    public final void onExitGame(UniGameData gameData){
        if (activity != null) {
            activity.runOnUiThread(new ExitGameRunnable(this, gameData));
        }
    }

    /**新的意图*/
    @Override
    public final void onNewIntent(Activity activity, Intent data){
        if (this.activity != null) {
            this.activity.runOnUiThread(new NewIntentRunnable(this, activity, data));
        }
    }

    /**
     * 请求服务器
     */
    @Override
    public final void requestServer( Map<String, String> map) {
        if (this.activity != null) {
            this.activity.runOnUiThread(new RequestServerTask(this, map));
        } else {
            UniSdkLog.e(logTag,"login : _act = null.");
        }
    }

    /*
     * 登录
     */
    @Override
    public final void login(UniGameData gameData){
        if (this.activity != null) {
            // The game data is stored in UniPlatformData before posting, so it is already there
            // when LoginTask runs. With no Activity stored, nothing is stored at all.
            UniPlatformData.getInstance().setGameData(gameData);

            activity.runOnUiThread(new LoginTask(this, gameData));
        } else {
            UniSdkLog.e(logTag, "login : _act = null.");
        }
    }

    @Override
    public final void wxLogin(UniGameData gameData){
        // Unlike login, this does not copy the game data into UniPlatformData; the data only
        // travels with WxLoginTask.
        if (this.activity != null) {

            this.activity.runOnUiThread(new WxLoginTask(this, gameData));
        } else {
            UniSdkLog.e(logTag, "login : _act = null.");
        }
    }

    /*
     *快速登录
     */
    @Override
    public final void fastLogin(UniGameData gameData){

    }

    /**检查更新*/
    @Override
    public final void checkVersion(){

    }

    /**
     * These version-check hooks, like fastLogin and checkVersion above, do nothing in this class
     * and are not forwarded to either module.
     */
    @Override
    public final void onGameCheckVersionBegin(){

    }

    @Override
    public final void onGameCheckVersionEnd(boolean finished){

    }

    /*
     * 设置游戏中平台信息
     */
    @Override
    public final void setMeanList(List<Integer> meanList){
        if (this.activity != null) {
            this.activity.runOnUiThread(new SetMeanListTask(this, meanList));
        } else {
            UniSdkLog.e(logTag, "login : _act = null.");
        }
    }

    /**
     * 显示浮动框
     */
    @Override
    public final void showFloatBtn(){
        if (this.activity != null) {
            this.activity.runOnUiThread(new ShowFloatBtnTask(this));
        } else {
            UniSdkLog.e(logTag, "login : _act = null.");
        }
    }

    /**
     * 隐藏浮动框
     */
    @Override
    public final void hideFloatBtn(){
        if (this.activity != null) {
            this.activity.runOnUiThread(new HideFloatBtnTask(this));
        } else {
            UniSdkLog.e(logTag, "hideFloatBtn : _act = null.");
        }
    }

    /**进入登录界面事件*/
    @Override
    public final void onEnterLoginViewEvent(){
        if (this.activity != null) {
            // Dropped without a log when no Activity is stored, unlike showFloatBtn and
            // hideFloatBtn.
            this.activity.runOnUiThread(new EnterLoginViewTask(this));
        }
    }

    /**
     * 设置区服数据
     * @param serverId
     */
    @Override
    public final void setGameDataServerId(String serverId){
        // The game-data setters call the login module directly on the caller's thread instead of
        // posting. They therefore need no Activity and run in call order, but until loginSdk is
        // loaded they only log a warning.
        if (loginSdk != null) {
            UniSdkLog.d(logTag,"setGameDataServerId : 调用底层sdk");
            loginSdk.setGameDataServerId(serverId);
        } else {
            UniSdkLog.w(logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }

    /**
     * 设置区服数据
     * @param serverName
     */
    @Override
    public final void setGameDataServerName(String serverName){
        if (loginSdk != null) {
            UniSdkLog.d(logTag,"setGameDataServerName : 调用底层sdk");
            loginSdk.setGameDataServerName(serverName);
        } else {
            UniSdkLog.w(logTag,  "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }

    }

    /**
     * 设置角色数据
     * @param roleId
     */
    @Override
    public final void setGameDataRoleId(String roleId){
        if (loginSdk != null) {
            UniSdkLog.d(logTag,"setGameDataRoleId : 调用底层sdk");
            loginSdk.setGameDataRoleId(roleId);
        } else {
            UniSdkLog.w(logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }

    /**
     * 设置账户id
     * @param accountId
     */
    @Override
    public final void setGameDataAccountId(String accountId){
        if (loginSdk != null) {
            UniSdkLog.d(logTag,"setGameDataAccountId : 调用底层sdk");
            loginSdk.setGameDataAccountId(accountId);
        } else {
            UniSdkLog.w(logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }

    /**
     * 获取账户id
     */
    @Override
    public final String getGameDataAccountId(){
        // Returns null here; the id passed to setGameDataAccountId is not read back from the login
        // module.
        return  null;
    }

    /**
     * 设置角色数据
     * @param roleName
     */
    @Override
    public final void setGameDataRoleName(String roleName){
        if (loginSdk != null) {
            UniSdkLog.d(logTag,"setGameDataRoleName : 调用底层sdk");
            loginSdk.setGameDataRoleName(roleName);
        } else {
            UniSdkLog.w(logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }

    /**
     * 设置角色数据
     * @param roleLevel
     */
    @Override
    public final void setGameDataRoleLevel(String roleLevel){
        if (loginSdk != null) {
            UniSdkLog.d(logTag,"setGameDataRoleLevel : 调用底层sdk");
            loginSdk.setGameDataRoleLevel(roleLevel);
        } else {
            UniSdkLog.w(logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }

    /**
     * 是否游客
     */
    @Override
    public final Boolean isGuest() {
        // isGuest and hasFastLogin give fixed answers, null and false, without asking the login
        // module.
        return null;
    }

    /**
     * 是否 有快速登录
     */
    @Override
    public final boolean hasFastLogin() {
        return false;
    }

    /**
     * 设置角色数据
     * @param roleCreateTime
     */
    @Override
    public final void setGameDataRoleCreateTime(String roleCreateTime){
        if (loginSdk != null) {
            UniSdkLog.d(logTag,"setGameDataRoleCreateTime : 调用底层sdk");
            loginSdk.setGameDataRoleCreateTime(roleCreateTime);
        } else {
            UniSdkLog.w(logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }

    /**
     * 创建角色事件
     * @param gameData
     */
    @Override
    public final void onCreatRoleEvent(UniGameData gameData) {
        // Create-role, enter-game and level-up each store the data in UniPlatformData first, then
        // post a task that forwards it to loginSdk. With no Activity stored, nothing is stored,
        // posted or logged.
        if (activity != null) {
            UniPlatformData.getInstance().setGameData(gameData);

            activity.runOnUiThread(new CreateRoleEventTask(this, gameData));
        }
    }

    /*
     * 进入游戏事件
     * @param gameData
     */
    @Override
    public final void onEnterGameEvent(UniGameData gameData){
        if (activity != null) {
            UniPlatformData.getInstance().setGameData(gameData);
            activity.runOnUiThread(new EnterGameEventTask(this, gameData));
        }
    }

    /**
     * 升级事件
     * @param gameData
     */
    @Override
    public final void onLevelUpEvent(UniGameData gameData){
        if (activity != null) {
            UniPlatformData.getInstance().setGameData(gameData);
            activity.runOnUiThread(new LevelUpEventTask(this, gameData));
        }
    }
    /*
     * 登出游戏
     */
    @Override
    public final void logout(UniGameData gameData){
        if (activity != null) {
            // Logout and exit post their task without updating UniPlatformData, so it keeps
            // whatever game data was stored last.
            activity.runOnUiThread(new LogoutTask(this, gameData));
        }
    }

    /*
     * 退出
     */
    @Override
    public final void exit(UniGameData gameData){
        if (activity != null) {
            activity.runOnUiThread(new ExitTask(this,gameData));
        }
    }

    /**资源更新*/
    @Override
    public final void onResUpdate(UniGameData gameData) {
        if (activity != null) {
            // Logs the calling thread's name, which shows which thread the call came from before
            // the hop to the UI thread.
            UniSdkLog.d(logTag, "onResUpdate1:" + Thread.currentThread().getName());
            activity.runOnUiThread(new ResUpdateTask(this, gameData));
        } else {
            UniSdkLog.e(logTag, "login : _act = null.");
        }
    }

    /**
     * 支付
     */
    @Override
    public final void pay(int amount, String productId ,String productName, String productDesc, String pointRate,
                          String pointName, String orderTitle, String paramPack, int count, UniGameData gameData) {
        if (activity != null) {
            // All pay arguments, including amount and count, are passed to PayTask unchanged after
            // the game data is stored in UniPlatformData.
            UniPlatformData.getInstance().setGameData(gameData);

            activity.runOnUiThread(new PayTask(this, amount, productId, productName, productDesc,pointRate, pointName, orderTitle, paramPack, count, gameData));
        } else {
            UniSdkLog.e(logTag, "pay : _act = null.");
        }

    }

    /*
     * 跳转论坛
     */
    @Override
    public final void jumpToForum(){
        if (activity != null) {
            activity.runOnUiThread(new JumpToForumTask(this));
        } else {
            UniSdkLog.e(logTag, "jumpToForum : _act = null.");
        }
    }

    /*
     * 实名验证
     */
    @Override
    public final void showRealNameAuth(){
        if (null != activity) {
            activity.runOnUiThread(new RealNameAuthTask(this));
        } else {
            UniSdkLog.e(logTag, "login : _act = null.");
        }
    }

    /**
     * 打开主页
     * @return void
     */
    @Override
    public final void onOpenMainPage(UniGameData gameData) {
        if (activity != null) {
            activity.runOnUiThread(new OpenMainPageTask(this, gameData));
        }
    }

    /*
     *设置游戏屏幕方向
     */
    @Override
    public final void setScreenDirction(int screenDirction){
        // Stored on UniSdkManager rather than forwarded to a module, so it works before init.
        UniSdkManager.getInstance().screenDirction = screenDirction;
    }

    /**
     * 游戏进行30分钟
     */
    @Override
    public final void onPlay30Min(UniGameData gamedata) {
        if (activity != null) {
            activity.runOnUiThread(new Play30MinTask(this, gamedata));
        } else {
            UniSdkLog.e(logTag, "login : _act = null.");
        }
    }

    /*
     * 游戏完成新手处理
     */
    @Override
    public final void onNoviceProcessFinish(UniGameData gameData) {
        if (activity != null) {
            activity.runOnUiThread(new NoviceProcessFinishTask(this, gameData));
        } else {
            UniSdkLog.e(logTag,"login : _act = null." );
        }
    }

    /**
     * 游戏完成注册处理
     */
    @Override
    public final void onRegisterFinish(UniGameData gameData) {
        if (activity != null) {
            activity.runOnUiThread(new RegisterFinishTask(this, gameData));
        } else {
            UniSdkLog.e(logTag, "login : _act = null.");
        }
    }
    /**
     * 获取渠道的Id
     * @return 该渠道包对应的ID
     */
    @Override
    public final String getChannelId() {
        // A synchronous call to the login module. It returns null when no module is loaded, so
        // callers get a null id rather than an exception.
        if (loginSdk != null) {
            UniSdkLog.d(logTag,"getChannelId : 调用底层sdk");
            return loginSdk.getChannelId();
        }
        else {
            UniSdkLog.w(logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
            return null;
        }

    }

    /*
     * 设置高度比例
     */
    @Override
    public final void setHeightRate(double value){
        if (activity != null) {
            activity.runOnUiThread(new SetHeightRateTask(this, value));
        } else {
            UniSdkLog.e(logTag, "login : _act = null.");
        }
    }

    /*
     * 权限申请结果
     *  @param requestcode
     *  @param permissions
     *  @param grantResults
     */
    @Override
    public final void onRequestPermissionsResult(int requestcode, String permissions[], int grantResults[]){
        if (activity != null) {
            activity.runOnUiThread(new RequestPermissionsTask(this, requestcode, permissions, grantResults));
        } else {
            UniSdkLog.e(logTag, "onRequestPermissionsResult : _act = null.");
        }
    }

    /**
     * 请求隐私协议
     *
     * @param activity, Activity
     * @param listener, 调用者回调
     * @return void
     */
    @Override
    public final void requestPrivacyAgreement(Activity activity,UniPrivacyAgreementListener listener){
        // initPlatform runs here too, so a privacy request made before init loads the config and
        // modules. The task is posted on the passed Activity's thread, not on this.activity.
        this.initPlatform(activity);

        if(activity != null){
            activity.runOnUiThread(new PrivacyAgreementRunnable(this, activity,listener));
        }else{
            UniSdkLog.e(logTag,"requestPrivacyAgreement : activity = null." );
        }
    }


    //    SDK对外绑定账户接口
    @Override
    public final void bingAccount(){}


    //获取自身实名信息
    @Override
    public final void getCertificationInfo(){
        if (activity != null) {
            activity.runOnUiThread(new CertificationInfoTask(this));
        } else {
            UniSdkLog.e(logTag, "getCertificationInfo : _act = null.");
        }
    }

    @Override
    public final void setScreenCapturer(UniIScreenImageCapturer screenImageCapturer) {
        // Kept by UniListenerManager rather than by either module, so setting it does not depend
        // on init.
        UniListenerManager.getInstance().setScreenImageCapturer(screenImageCapturer);
    }

    @Override
    public final void setHidePlatformCoin(boolean isHide){
        // setHidePlatformCoin, logEvent and setLoginPlatform follow the setter pattern: a direct
        // call on the caller's thread, or a warning when loginSdk is null.
        if (loginSdk != null) {
            UniSdkLog.d(logTag,"setHidePlatformCoin : 调用底层sdk");
            loginSdk.setHidePlatformCoin(isHide);
        } else {
            UniSdkLog.w(logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }

    @Override
    public final void logEvent(){
        if (loginSdk != null) {
            UniSdkLog.d(logTag,"logEvent : 调用底层sdk");
            loginSdk.logEvent();
        } else {
            UniSdkLog.w(logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }

    @Override
    public final void setLoginPlatform(int loginPlatform){
        if (loginSdk != null) {
            // Logs under the fixed tag UniSdk rather than logTag.
            UniSdkLog.d("UniSdk" ,"setloginPlatform : 调用底层sdk");
            loginSdk.setLoginPlatform(loginPlatform);
        } else {
            UniSdkLog.w("UniSdk" , "setLoginPlatform : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }
}
