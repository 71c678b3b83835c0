/*
 * Turns register result codes into UI: it first dismisses any progress dialog, then opens the next
 * registration step on code 0 or shows a failure message on codes 1 and 2.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivebex.xindakuaifu.ui.MessageToast;

final class RegisterResultHandler extends Handler
{
	final KFuPayRegisterActivity activity;

	RegisterResultHandler(KFuPayRegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		// The dialog is dismissed for every code, so the screen never stays blocked whichever
		// outcome arrives.
		if (activity.progressDialog != null)
		{
			activity.progressDialog.dismiss();
			KFuPayRegisterActivity.clearProgressDialog(activity);
		}
		switch (message.what)
		{
		case 1:
			Toast.makeText(activity.getApplicationContext(), "\u6CE8\u518C\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5\uFF01", Toast.LENGTH_SHORT).show();
			break;

		case 0:
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), KFuPayRegisterAdditionActivity.class);
			// Request code 2 identifies this step's result when it comes back to the register
			// screen.
			activity.startActivityForResult(intent, 2);
			break;

		// The whole message, which may carry a "reason" string from RegisterRequestThread, goes to
		// MessageToast together with a fixed text.
		case 2:
			MessageToast.showMessageToast(activity.getApplicationContext(), "\u6CE8\u518C\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5\uFF01", message);
			break;
		}
	}
}
