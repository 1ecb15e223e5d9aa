/*
 * Runnable that asks the platform's login SDK to open its forum, holding only the platform
 * reference.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniSdkLog;

final class JumpToForumTask
  implements Runnable
{
  final PlatformManager platform;

  JumpToForumTask(PlatformManager platform)
  {
    this.platform = platform;
  }

  @Override
  public final void run()
  {
    // A null loginSdk means the call is skipped and a warning is logged instead.
    if (this.platform.loginSdk != null) {
      UniSdkLog.d(this.platform.logTag, "jumpToForum : 调用底层sdk");
      this.platform.loginSdk.jumpToForum();
    }
    else
      UniSdkLog.w(this.platform.logTag, "jumpToForum : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
  }
}
