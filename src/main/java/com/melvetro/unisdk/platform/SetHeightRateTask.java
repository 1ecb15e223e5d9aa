/*
 * Runnable that passes a height rate, fixed when the task is built, to the platform's login SDK.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniSdkLog;

final class SetHeightRateTask
  implements Runnable
{
  final PlatformManager platform;
  final double heightRate;

  SetHeightRateTask(PlatformManager platform, double heightrate)
  {
    this.platform = platform;
    this.heightRate = heightrate;
  }

  @Override
  public final void run()
  {
    // The value is forwarded unchanged; when loginSdk is null nothing is set and only a warning is
    // logged.
    if (this.platform.loginSdk != null) {
      UniSdkLog.d(this.platform.logTag, "setHeightRate : 调用底层sdk");
      this.platform.loginSdk.setHeightRate(this.heightRate);
    }
    else {
      UniSdkLog.w(this.platform.logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
  }
}
