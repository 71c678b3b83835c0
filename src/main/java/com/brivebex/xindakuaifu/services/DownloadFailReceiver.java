/*
 * Reacts to the download-failed broadcast. It tells the user in a short toast that the package
 * download failed, then stops the owning install service.
 */
package com.brivebex.xindakuaifu.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class DownloadFailReceiver extends BroadcastReceiver {
	final KFuPayApkInstallService service;

	DownloadFailReceiver(KFuPayApkInstallService service) {
		this.service = service;
	}

	public final void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "安装包下载失败，稍候我们将重新为您下载！", Toast.LENGTH_SHORT).show();
		this.service.stopSelf();
	}
}
