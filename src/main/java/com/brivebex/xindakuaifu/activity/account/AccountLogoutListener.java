/*
 * Click listener that delegates to the account activity's static showExitDialog, passing the
 * activity it was built with.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

final class AccountLogoutListener
	implements android.view.View.OnClickListener
{
	final KFuPayAccountActivity activity;

	AccountLogoutListener(KFuPayAccountActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		KFuPayAccountActivity.showExitDialog(activity);
	}
}
