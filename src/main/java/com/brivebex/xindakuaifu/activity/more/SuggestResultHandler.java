/*
 * Receives the submit thread's outcome on the thread it was created on. It always dismisses and
 * drops the loading dialog before reporting.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivebex.xindakuaifu.ui.MessageToast;

final class SuggestResultHandler extends Handler {

	final KFuPayMoreSuggestActivity activity;

	public SuggestResultHandler(KFuPayMoreSuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// Code 0 is success and closes the screen. Code 1 is a reply that could not be parsed.
		// Code 2 is no reply or a refusal from the server, and its message may carry a "reason"
		// string.
		switch (msg.what) {
		case 0: {
			Toast.makeText(this.activity.getApplicationContext(),
					"您的建议提交成功，谢谢！", Toast.LENGTH_SHORT).show();
			this.activity.finish();
		}
			break;

		case 1:
			Toast.makeText(this.activity.getApplicationContext(),
					"抱歉，您的建议失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			break;

		case 2:
			MessageToast.showMessageToast(this.activity.getApplicationContext(),
					"抱歉，您的建议失败，请稍后重试！", msg);
			break;
		}
	}
}
