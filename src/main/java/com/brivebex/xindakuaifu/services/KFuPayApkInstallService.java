/*
 * Runs one APK download per start request. onCreate registers the completed and failed receivers
 * behind DOWNLOAD_PERMISSION. onStart stores the "url" extra and starts a DownloadThread unless
 * one is alive. The thread's broadcast reaches one receiver, which calls stopSelf. onDestroy then
 * interrupts any live thread and unregisters both receivers, so each registration is paired with
 * an unregistration.
 */
package com.brivebex.xindakuaifu.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class KFuPayApkInstallService extends Service {
	// Held only by apps signed like this one (AndroidManifest.xml), so no other app can send the
	// download results.
	static final String DOWNLOAD_PERMISSION = "com.brivebex.xindakuaifu.permission.DOWNLOAD";
	String fileName = null;
	String downloadUrl = null;
	private DownloadThread downloadThread = null;
	private final BroadcastReceiver installReceiver = new InstallReceiver(this);
	private final BroadcastReceiver failReceiver = new DownloadFailReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		IntentFilter intentFilter = new IntentFilter("cn.com.mhealth.DOWNLOAD_COMPLETED");
		super.registerReceiver(this.installReceiver, intentFilter, DOWNLOAD_PERMISSION, null);
		
		intentFilter = new IntentFilter("cn.com.mhealth.DOWNLOAD_FAILED");
		super.registerReceiver(this.failReceiver, intentFilter, DOWNLOAD_PERMISSION, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (this.downloadThread != null) {
			if (this.downloadThread.isAlive()) {
				this.downloadThread.interrupt();
			}
			this.downloadThread = null;
		}
		
		super.unregisterReceiver(this.installReceiver);
		super.unregisterReceiver(this.failReceiver);
	}

	@Override
	public void onStart(Intent intent,int startId) {
		super.onStart(intent, startId);
		
		// The thread reads downloadUrl only once, when it builds its URL. A new value here
		// therefore reaches only a thread that has not yet passed that point.
		this.downloadUrl = intent.getStringExtra("url");

		// 如果线程为空或者线程没跑
		if (this.downloadThread == null || !this.downloadThread.isAlive()) {
			this.downloadThread = new DownloadThread(this);
			this.downloadThread.start();
		}
	}
}
