package com.brivebex.xindakuaifu;

/**
 * Runnable that starts the next screen of the given activity and only then finishes it.
 */
final class KFuPayEntryFinisher implements Runnable {

	final KFuPayEntryActivity activity;

	KFuPayEntryFinisher(KFuPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		KFuPayEntryActivity.startNextScreen(this.activity);
		this.activity.finish();
	}

}
