package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

final class FinishClickListener
	implements android.view.View.OnClickListener
{
	final KFuPayAccountActivity activity;

	FinishClickListener(KFuPayAccountActivity kkFuPayAccountActivity)
	{
		activity = kkFuPayAccountActivity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}
}
