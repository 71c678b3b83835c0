package com.brivebex.xindakuaifu.activity;

import android.view.View;

/**
 * Cancel button of the download confirm dialog: closes it without downloading.
 */
final class DownloadConfirmClickListener implements View.OnClickListener {

	final KFuPayApkDownloadConfirmDialog activity;

	DownloadConfirmClickListener(KFuPayApkDownloadConfirmDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
