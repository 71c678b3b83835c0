/*
 * Start button listener for the demo pages. It moves the user on to login and records that the
 * demo has been seen.
 */
package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.view.View;

import com.brivebex.xindakuaifu.activity.account.KFuPayLoginActivity;
import com.brivebex.xindakuaifu.storage.UserPrefs;

final class DemoStartClickListener implements View.OnClickListener {
	final KFuPayDemoActivity activity;

	DemoStartClickListener(KFuPayDemoActivity demoActivity) {
		this.activity = demoActivity;
	}

	/**
	 * The login screen starts first, then the help hint is marked, then this activity finishes, so
	 * back does not return here.
	 */
	@Override
    public final void onClick(View v) {
		Intent intent = new Intent(this.activity, KFuPayLoginActivity.class);
		this.activity.startActivity(intent);
		// Once this is marked, KFuPayEntryActivity.startNextScreen opens login directly on later
		// launches.
		UserPrefs.getInstance(this.activity).markHelpHint();
		this.activity.finish();
	}
}
