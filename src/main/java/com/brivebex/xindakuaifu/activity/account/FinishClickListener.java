/*
 * Closes the account screen when the bound view is clicked, by calling finish on it.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

final class FinishClickListener
	implements android.view.View.OnClickListener
{
	final KFuPayAccountActivity activity;

	FinishClickListener(KFuPayAccountActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}
}
