/*
 * Click listener that finishes the download confirm dialog. No result is set, so a caller gets
 * RESULT_CANCELED.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

/**
 * Cancel button of the download confirm dialog: closes it without downloading.
 */
final class DownloadCancelClickListener implements View.OnClickListener {

	final KFuPayApkDownloadConfirmDialog activity;

	DownloadCancelClickListener(KFuPayApkDownloadConfirmDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
