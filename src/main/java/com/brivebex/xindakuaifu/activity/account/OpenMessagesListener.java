/*
 * Opens the message list screen with the account screen's loaded messages, or shows a short toast
 * instead when none have been loaded.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class OpenMessagesListener
	implements android.view.View.OnClickListener
{
	final KFuPayAccountActivity activity;

	OpenMessagesListener(KFuPayAccountActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		if (activity.messages.size() == 0)
		{
			Toast.makeText(activity.getApplicationContext(), "\u65E0\u7CFB\u7EDF\u6D88\u606F\uFF01", Toast.LENGTH_SHORT).show();
			return;
		} else
		{
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), KFuPayAccountMsgActivity.class);
			// The list travels under "msglist" as a parcelable array list, so its elements must be
			// Parcelable.
			intent.putParcelableArrayListExtra("msglist", activity.messages);
			activity.startActivity(intent);
			return;
		}
	}
}
