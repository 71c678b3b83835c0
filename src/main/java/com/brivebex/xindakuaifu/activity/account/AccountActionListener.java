package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

final class AccountActionListener
	implements android.view.View.OnClickListener
{
	final KFuPayAccountActivity activity;

	AccountActionListener(KFuPayAccountActivity kkFuPayAccountActivity)
	{
		activity = kkFuPayAccountActivity;
	}

	public final void onClick(View view)
	{
		KFuPayAccountActivity.showExitDialog(activity);
	}
}
