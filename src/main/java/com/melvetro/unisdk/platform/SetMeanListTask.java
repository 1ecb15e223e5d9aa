/*
 * Runnable that hands a list, captured when the task is built, to the platform's login SDK through
 * setMeanList.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniSdkLog;

import java.util.List;

final class SetMeanListTask
  implements Runnable
{
  final PlatformManager platform;
  /**
   * Held as a raw List by reference, so the caller's list is passed on as it is.
   */
  final List meanList;

  SetMeanListTask(PlatformManager platform, List list)
  {
    this.platform = platform;
    this.meanList = list;
  }

  @Override
  public final void run()
  {
    if (this.platform.loginSdk != null) {
      UniSdkLog.d(this.platform.logTag, "setMeanList : 调用底层sdk");
      this.platform.loginSdk.setMeanList(this.meanList);
    }
    else
      UniSdkLog.w(this.platform.logTag, "login : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
  }
}
