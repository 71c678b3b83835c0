/*
 * Handles the confirm button of the upgrade dialog. It starts the install service with the
 * dialog's version and url as extras, shows a short toast saying the package is downloading, then
 * finishes the dialog activity.
 */
package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.services.KFuPayApkInstallService;

final class ApkDownloadClickListener implements View.OnClickListener {
	final KFuPayApkDownloadConfirmDialog activity;

	ApkDownloadClickListener(KFuPayApkDownloadConfirmDialog confirmDialog) {
		this.activity = confirmDialog;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity, KFuPayApkInstallService.class);
		intent.putExtra("version", this.activity.version);
		intent.putExtra("url", this.activity.url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.activity.startService(intent);
		Toast.makeText(this.activity, "正在下载升级包，请耐心等待！", Toast.LENGTH_SHORT).show();
		this.activity.finish();
	}
}
