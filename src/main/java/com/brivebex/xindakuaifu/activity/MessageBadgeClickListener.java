package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.view.View;

import com.brivebex.xindakuaifu.activity.account.KFuPayAccountMsgActivity;

final class MessageBadgeClickListener implements View.OnClickListener {
	final KFuPayMainActivity activity;

	MessageBadgeClickListener(KFuPayMainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
    public final void onClick(View v) {
		// Acts only while the badge is visible. It hides the badge and passes
		// the message list to the message screen.
		if (this.activity.msgView.getVisibility() == View.VISIBLE) {
			this.activity.msgView.setVisibility(View.GONE);
			Intent intent = new Intent();
			intent.setClass(this.activity.getApplicationContext(),
					KFuPayAccountMsgActivity.class);
			intent.putParcelableArrayListExtra("msglist",
					this.activity.messages);
			this.activity.startActivity(intent);
		}
	}
}
