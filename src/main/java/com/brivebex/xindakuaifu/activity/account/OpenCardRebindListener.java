/*
 * Opens KFuPayCardRebindActivity from the account screen with an explicit intent on the
 * application context; no data is passed and no result is awaited.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.content.Intent;
import android.view.View;

import com.brivebex.xindakuaifu.activity.KFuPayCardRebindActivity;

final class OpenCardRebindListener
	implements android.view.View.OnClickListener
{
	final KFuPayAccountActivity activity;

	OpenCardRebindListener(KFuPayAccountActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), KFuPayCardRebindActivity.class);
		activity.startActivity(intent);
	}
}
