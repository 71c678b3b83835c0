package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

import com.brivebex.xindakuaifu.R;

final class PasswordVisibilityListener
	implements android.view.View.OnClickListener
{
	final KFuPayRegisterActivity activity;

	PasswordVisibilityListener(KFuPayRegisterActivity kkFuPayRegisterActivity)
	{
		activity = kkFuPayRegisterActivity;
	}

	public final void onClick(View view)
	{
		// 129 = text password, 144 = visible password
		if (activity.passwordVisible)
		{
			activity.passwordVisible = false;
			activity.passwordEdit.setInputType(129);
			activity.passwordConfirmEdit.setInputType(129);
			activity.showPasswdCheckbox.setBackgroundResource(R.drawable.checkbox_non_selected);
			return;
		} else
		{
			activity.passwordVisible = true;
			activity.passwordEdit.setInputType(144);
			activity.passwordConfirmEdit.setInputType(144);
			activity.showPasswdCheckbox.setBackgroundResource(R.drawable.checkbox_selected);
			return;
		}
	}
}
