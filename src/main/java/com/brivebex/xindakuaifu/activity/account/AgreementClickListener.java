/*
 * Opens KFuPayAgreementActivity from the register screen with an explicit intent built on the
 * application context; no extras are passed and no result is awaited.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.content.Intent;
import android.view.View;

import com.brivebex.xindakuaifu.activity.KFuPayAgreementActivity;

final class AgreementClickListener
	implements android.view.View.OnClickListener
{
	final KFuPayRegisterActivity activity;

	AgreementClickListener(KFuPayRegisterActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), KFuPayAgreementActivity.class);
		activity.startActivity(intent);
	}
}
