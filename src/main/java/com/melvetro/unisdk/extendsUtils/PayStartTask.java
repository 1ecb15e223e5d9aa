/*
 * A Runnable that stores the payment-start data and game data when it is built, then passes both
 * to payStart on each template in the manager's listCommonTemplate, in list order.
 */
package com.melvetro.unisdk.extendsUtils;

import com.melvetro.unisdk.data.PayStartData;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniSdkLog;

final class PayStartTask implements Runnable
{
	final UniExtendsManager manager;
	final PayStartData payStartData;
	final UniGameData gameData;

	/**
	 * The references are stored as given, so templates see these objects' state at the time run
	 * executes, not at the time the task was built.
	 */
	PayStartTask(UniExtendsManager manager, PayStartData payStartData, UniGameData gameData)
	{
		this.manager = manager;
		this.payStartData = payStartData;
		this.gameData = gameData;
	}

	public final void run()
	{
		if (this.manager.listCommonTemplate.size() == 0)
		{
			UniSdkLog.w(UniExtendsManager.TAG, "payStart : listCommonTemplate.size()==0. 无可用调用");
			return;
		}
		UniSdkLog.d(UniExtendsManager.TAG, "payStart : 调用底层sdk");
		for (int i = 0; i < this.manager.listCommonTemplate.size(); i++)
		{
			this.manager.listCommonTemplate.get(i).payStart(this.payStartData, this.gameData);
		}
	}
}
