/*
 * Click listener that finishes the install confirm dialog. No result is set and
 * ApkInstallConfirmListener's intent is never sent.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

/**
 * Cancel button of the install confirm dialog: closes it without installing.
 */
final class InstallCancelClickListener implements View.OnClickListener {

	final KFuPayApkInstallConfirmDialog activity;

	InstallCancelClickListener(KFuPayApkInstallConfirmDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
