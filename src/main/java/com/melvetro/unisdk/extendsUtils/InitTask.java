/*
 * A Runnable that calls init on each template in the manager's listCommonTemplate, in list order,
 * passing the manager's stored activity.
 */
package com.melvetro.unisdk.extendsUtils;

import com.melvetro.unisdk.utils.UniSdkLog;

final class InitTask implements Runnable
{
	final UniExtendsManager manager;

	InitTask(UniExtendsManager manager)
	{
		this.manager = manager;
	}

	public final void run()
	{
		// The empty check only logs a warning instead of the debug line; the loop would not run on
		// an empty list anyway.
		if (this.manager.listCommonTemplate.size() == 0)
		{
			UniSdkLog.w(UniExtendsManager.TAG, "init : listCommonTemplate.size()==0. 无可用调用");
			return;
		}
		UniSdkLog.d(UniExtendsManager.TAG, "init : 调用底层sdk");

		for (int i = 0; i < this.manager.listCommonTemplate.size(); i++)
		{
			this.manager.listCommonTemplate.get(i).init(this.manager.activity);
		}
	}
}
