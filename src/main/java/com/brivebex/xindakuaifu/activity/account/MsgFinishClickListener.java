/*
 * Closes the message list screen when the bound view is clicked, by calling finish on the
 * activity.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

final class MsgFinishClickListener
	implements android.view.View.OnClickListener
{
	final KFuPayAccountMsgActivity activity;

	MsgFinishClickListener(KFuPayAccountMsgActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}
}
