package com.brivebex.xindakuaifu.activity;

import android.view.View;

/**
 * Cancel button of the install confirm dialog: closes it without installing.
 */
final class InstallConfirmClickListener implements View.OnClickListener {

	final KFuPayApkInstallConfirmDialog activity;

	InstallConfirmClickListener(KFuPayApkInstallConfirmDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
