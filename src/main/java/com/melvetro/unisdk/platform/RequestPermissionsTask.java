/*
 * Runnable that forwards a permission-request result (request code, permission names and grant
 * results) to the platform's login SDK.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniSdkLog;

final class RequestPermissionsTask
  implements Runnable
{
  final PlatformManager platform;
  /**
   * permissions and grantResults are the same array references the constructor received, not
   * copies, and they are forwarded unchanged.
   */
  final String[] permissions;
  final int[] grantResults;
  final int requestCode;

  RequestPermissionsTask(PlatformManager platform, int requestCode, String[] permissions, int[] grantResults)
  {
    this.platform = platform;
    this.requestCode = requestCode;
    this.permissions = permissions;
    this.grantResults = grantResults;
  }

  @Override
  public final void run()
  {
    // Skipped with a warning when no login SDK is set.
    if (this.platform.loginSdk != null) {
      UniSdkLog.d(this.platform.logTag, "onRequestPermissionsResult : 调用底层sdk");
      this.platform.loginSdk.onRequestPermissionsResult(this.requestCode, this.permissions, this.grantResults);
    }
    else
      UniSdkLog.w(this.platform.logTag, "onRequestPermissionsResult : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
  }
}
