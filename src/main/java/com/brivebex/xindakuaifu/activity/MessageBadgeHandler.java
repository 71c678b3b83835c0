/*
 * Runs on the handler's thread. For message code 0 it shows the unread badge with the message
 * count as its text; an empty list leaves the badge as it was, and any other code is ignored.
 */
package com.brivebex.xindakuaifu.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MessageBadgeHandler extends Handler {
	final KFuPayMainActivity activity;

	MessageBadgeHandler(KFuPayMainActivity mainActivity) {
		this.activity = mainActivity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (this.activity.messages.size() == 0)
				return;
			this.activity.msgView.setVisibility(View.VISIBLE);
			this.activity.msgView.setText(this.activity.messages.size() + "");
			return;
		default:
		}
	}
}
