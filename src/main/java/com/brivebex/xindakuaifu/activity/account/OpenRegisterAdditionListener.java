/*
 * Opens the registration addition screen from the account activity with modify set to true, so
 * that screen's isModify returns true.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.content.Intent;
import android.view.View;

final class OpenRegisterAdditionListener implements View.OnClickListener {
	final KFuPayAccountActivity activity;

	OpenRegisterAdditionListener(KFuPayAccountActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity.getApplicationContext(),
				KFuPayRegisterAdditionActivity.class);
		intent.putExtra("modify", true);
		activity.startActivity(intent);
	}
}
