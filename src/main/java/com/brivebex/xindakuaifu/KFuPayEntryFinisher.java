package com.brivebex.xindakuaifu;

/**
 * Runnable that calls access$1100 on the given activity and only then finishes it.
 */
final class KFuPayEntryFinisher implements Runnable {

	final KFuPayEntryActivity activity;

	KFuPayEntryFinisher(KFuPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		KFuPayEntryActivity.access$1100(this.activity);
		this.activity.finish();
	}

}
