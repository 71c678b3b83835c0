/*
 * Turns the reset outcome codes sent by the background thread into toasts on this handler's
 * thread.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivebex.xindakuaifu.ui.MessageToast;

final class PwdResetHandler extends Handler {

	final KFuPayPwdResetActivity activity;

	PwdResetHandler(KFuPayPwdResetActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// Every outcome first dismisses and drops the loading dialog, so the next submit creates a
		// new one.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
		switch (msg.what) {
		case 0:
			// 成功
			Toast.makeText(activity.getApplicationContext(), "密码重置成功！",
					Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 1:
			// 异常
			Toast.makeText(activity.getApplicationContext(), "密码重置失败，请稍后重试!",
					Toast.LENGTH_SHORT).show();
			break;
		// Code 2 passes the whole message, which may carry a reason bundle, to MessageToast along
		// with a default text.
		case 2:
			// 失败
			String message = "密码重置失败，请稍后重试!";
			MessageToast.showMessageToast(activity.getApplicationContext(),
					message, msg);
			break;
		}
	}
}
