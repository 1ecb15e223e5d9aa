/*
 * Forwards an enter-game event and its game data to the loaded login channel module.
 * PlatformManager posts it to the UI thread. When no login module was loaded, it only logs a
 * warning and the event is dropped.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniSdkLog;

//入口游戏事件任务执行
final class EnterGameEventTask implements Runnable {
    final PlatformManager owner;

    final UniGameData gameData;

    EnterGameEventTask(PlatformManager owner, UniGameData gameData) {
        this.owner = owner;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        if (this.owner.loginSdk != null) {
            UniSdkLog.d(this.owner.logTag, " onEnterGameEvent : 调用底层sdk");
            this.owner.loginSdk.onEnterGameEvent(gameData);
        } else {
            UniSdkLog.w(this.owner.logTag, "logout : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }


}
