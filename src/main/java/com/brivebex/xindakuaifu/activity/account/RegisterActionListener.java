package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

final class RegisterActionListener
	implements android.view.View.OnClickListener
{
	final KFuPayRegisterActivity activity;

	RegisterActionListener(KFuPayRegisterActivity kkFuPayRegisterActivity)
	{
		activity = kkFuPayRegisterActivity;
	}

	public final void onClick(View view)
	{
		activity.finishWithSuccess();
	}
}
