/*
 * Click listener that hands the register screen's back button to the activity's cancelRegister
 * method.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

final class RegisterBackListener
	implements android.view.View.OnClickListener
{
	final KFuPayRegisterActivity activity;

	RegisterBackListener(KFuPayRegisterActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.cancelRegister();
	}
}
