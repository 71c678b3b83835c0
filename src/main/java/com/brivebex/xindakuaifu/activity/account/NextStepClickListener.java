package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

final class NextStepClickListener
	implements android.view.View.OnClickListener
{
	final KFuPayRegisterAdditionActivity activity;

	NextStepClickListener(KFuPayRegisterAdditionActivity kkFuPayRegisterAdditionActivity)
	{
		activity = kkFuPayRegisterAdditionActivity;
	}

	public final void onClick(View view)
	{
		activity.goBack();
	}
}
