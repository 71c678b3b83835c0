/*
 * Opens KFuPayAccountPwdActivity from the account screen with an explicit intent on the
 * application context; no extras are passed.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.content.Intent;
import android.view.View;

final class OpenPasswordPageListener
	implements android.view.View.OnClickListener
{
	final KFuPayAccountActivity activity;

	OpenPasswordPageListener(KFuPayAccountActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), KFuPayAccountPwdActivity.class);
		activity.startActivity(intent);
	}
}
