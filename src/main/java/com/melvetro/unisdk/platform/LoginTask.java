/*
 * Runnable that starts a login through the platform's login SDK, passing on the game data captured
 * when the task is built.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;

final class LoginTask
  implements Runnable
{
  final PlatformManager platform;
  final UniGameData data;

  LoginTask(PlatformManager platform, UniGameData data)
  {
    this.platform = platform;
    this.data = data;
  }

  @Override
  public final void run()
  {
    if (this.platform.loginSdk != null) {
      UniSdkLog.d(this.platform.logTag, "login : 调用底层sdk");
      this.platform.loginSdk.login(this.data);
    } else {
      UniSdkLog.w(this.platform.logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");

      // Besides the warning, a missing login SDK is reported as a login result with LOGIN_FAILED
      // through UniListenerManager, so the login request gets a failure answer rather than none.
      UniListenerManager.getInstance().CallLoginResult("_loginSdkManger没有实例", UniErrCode.LOGIN_FAILED);
    }
  }
}
