/*
 * Runnable that forwards a window focus change, captured as a boolean when the task is built, to
 * the platform's login SDK.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniSdkLog;

final class WindowFocusTask
  implements Runnable
{
  final PlatformManager platform;
  final boolean hasFocus;

  WindowFocusTask(PlatformManager platform, boolean hasFocus)
  {
    this.platform = platform;
    this.hasFocus = hasFocus;
  }

  @Override
  public final void run()
  {
    // loginSdk is checked when run executes; a null one leads only to a warning log.
    if (this.platform.loginSdk != null) {
      UniSdkLog.d(this.platform.logTag, "onWindowFocusChanged : 调用底层sdk");
      this.platform.loginSdk.onWindowFocusChanged(this.hasFocus);
    }
    else {
      UniSdkLog.w(this.platform.logTag, "onWindowFocusChanged : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
    }
  }
}
