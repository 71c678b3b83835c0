/*
 * Click listener on the account screen. It either shows a long toast or opens
 * KFuPayRegisterAdditionActivity, depending on the activity's accountStatus.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class OpenShopInfoListener
	implements android.view.View.OnClickListener
{
	final KFuPayAccountActivity activity;

	OpenShopInfoListener(KFuPayAccountActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		// Only status "2" blocks the form. Any other value, null included, opens it, since the
		// literal is the receiver of equalsIgnoreCase.
		if ("2".equalsIgnoreCase(activity.accountStatus))
		{
			Toast.makeText(activity.getApplicationContext(), "\u8D44\u6599\u5DF2\u63D0\u4EA4\uFF0C\u8BF7\u8010\u5FC3\u7B49\u5F85\u5BA1\u6838\u7ED3\u679C\uFF01", Toast.LENGTH_LONG).show();
			return;
		} else
		{
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), KFuPayRegisterAdditionActivity.class);
			activity.startActivity(intent);
			return;
		}
	}
}
