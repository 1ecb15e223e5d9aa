/*
 * Forwards a level-up event and its game data to the loaded login channel module. PlatformManager
 * posts it to the UI thread. When no login module was loaded, it only logs a warning and the event
 * is dropped.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniSdkLog;

final class LevelUpEventTask implements Runnable {
    final PlatformManager owner;

    final UniGameData gameData;

    LevelUpEventTask(PlatformManager owner, UniGameData gameData) {
        this.owner = owner;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        if (this.owner.loginSdk != null) {
            UniSdkLog.d(this.owner.logTag, " onLevelUpEvent : 调用底层sdk");
            this.owner.loginSdk.onLevelUpEvent(gameData);
        } else {
            UniSdkLog.w(this.owner.logTag, "logout : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
        }
    }
}
