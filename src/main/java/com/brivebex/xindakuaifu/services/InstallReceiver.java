/*
 * On the download-completed broadcast, opens KFuPayApkInstallConfirmDialog with the saved file
 * name as its "filename" extra, then stops the install service.
 */
package com.brivebex.xindakuaifu.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivebex.xindakuaifu.activity.KFuPayApkInstallConfirmDialog;

final class InstallReceiver extends BroadcastReceiver {
	final KFuPayApkInstallService service;

	InstallReceiver(KFuPayApkInstallService service) {
		this.service = service;
	}

	public final void onReceive(Context context, Intent intent) {
		// 安装下载完毕的APK
		Intent installIntent = new Intent();
		// A new task is required because the activity is started from a service, not from an
		// activity.
		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.setAction(Intent.ACTION_VIEW);
		installIntent.setClass (context, KFuPayApkInstallConfirmDialog.class);
		installIntent.putExtra("filename", service.fileName);
		service.startActivity(installIntent);

		service.stopSelf();
	}
}
