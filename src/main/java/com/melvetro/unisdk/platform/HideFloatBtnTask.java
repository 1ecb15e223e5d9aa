/*
 * Runnable that asks the platform's login SDK to hide its floating button; it carries no data
 * besides the platform reference.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniSdkLog;

final class HideFloatBtnTask
  implements Runnable
{
	final PlatformManager platform;

	HideFloatBtnTask(PlatformManager platform) {
		this.platform = platform;
	  }
  
  @Override
  public final void run()
  {
    // With no login SDK the request is dropped after a warning log.
    if (this.platform.loginSdk != null) {
      UniSdkLog.d(this.platform.logTag, "hideFloatBtn : 调用底层sdk");
      this.platform.loginSdk.hideFloatBtn();
    }
    else
      UniSdkLog.w(this.platform.logTag, "hideFloatBtn : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
  }
}
