/*
 * Runnable that forwards an Activity's create event to the platform's login SDK, using the
 * Activity captured when the task is built.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;

import com.melvetro.unisdk.utils.UniSdkLog;

final class CreateGameTask
  implements Runnable
{
	final PlatformManager platform;
	final Activity activity;
  
  CreateGameTask(PlatformManager platform, Activity activity) {
	this.platform = platform;  
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    // loginSdk is read when run executes, not when the task is built; if it is null, only a
    // warning is logged.
    if (this.platform.loginSdk != null) {
      UniSdkLog.d(this.platform.logTag, " onCreateGame : 调用底层sdk");
      this.platform.loginSdk.onCreateGame(this.activity);
    }
    else
      UniSdkLog.w(this.platform.logTag, "logout : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
  }
}
