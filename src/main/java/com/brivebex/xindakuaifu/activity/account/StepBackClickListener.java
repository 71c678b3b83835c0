/*
 * Click listener that sends each click to the registration addition activity's goBack method,
 * holding that activity for later calls.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

final class StepBackClickListener
	implements android.view.View.OnClickListener
{
	final KFuPayRegisterAdditionActivity activity;

	StepBackClickListener(KFuPayRegisterAdditionActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.goBack();
	}
}
