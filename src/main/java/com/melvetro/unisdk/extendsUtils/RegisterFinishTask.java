/*
 * A Runnable that passes one game-data object to onRegisterFinish on each template in the
 * manager's listCommonTemplate, in list order.
 */
package com.melvetro.unisdk.extendsUtils;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniSdkLog;

final class RegisterFinishTask implements Runnable
{
	final UniExtendsManager manager;
	final UniGameData gameData;

	RegisterFinishTask(UniExtendsManager manager, UniGameData gameData)
	{
		this.manager = manager;
		this.gameData = gameData;
	}

	public final void run()
	{
		// An empty list logs a warning and returns before the debug log; the loop would simply not
		// run.
		if (this.manager.listCommonTemplate.size() == 0)
		{
			UniSdkLog.w(UniExtendsManager.TAG, "onRegisterFinish : listCommonTemplate.size()==0. 无可用调用");
			return;
		}
		UniSdkLog.d(UniExtendsManager.TAG, "onRegisterFinish : 调用底层sdk");

		for (int i = 0; i < this.manager.listCommonTemplate.size(); i++)
		{
			this.manager.listCommonTemplate.get(i).onRegisterFinish(this.gameData);
		}
	}
}
