/*
 * Hosts the daily update check. Each start launches an UpdateCheckThread unless one is alive, and
 * onDestroy interrupts it. It also holds the version helpers that the thread uses.
 */
package com.brivebex.xindakuaifu.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class KFuPayApkUpdateService extends Service {
	private UpdateCheckThread checkThread = null;
	
	/**
	 * Returns the difference at the first unequal byte, or the length difference when one array is
	 * a prefix of the other. For example, {1,2,10} against {1,2,9} gives 1.
	 */
	public static int compareVersion(byte[] version1,byte[] version2){
		int len = Math.min(version1.length, version2.length);
		int diff = 0;
		for (int i = 0; i < len; i++) {
			diff = version1[i] - version2[i];
			if (diff != 0){
				return diff;
			}
		}
		// 长的大些
		return version1.length - version2.length;
	}
	/**
	 * Splits on dots into six bytes, filling missing parts with zero and ignoring parts past the
	 * sixth, so "1.2" gives {1,2,0,0,0,0}. A part that is not a number in -128..127 throws
	 * NumberFormatException.
	 */
	static byte[] parseVersion(String version){
		byte[] vs=new byte[6];
		String[] vers=version.split("\\.");
		for (int i=0;i<vs.length && i<vers.length;i++){
			vs[i]=Byte.parseByte(vers[i]);
		}
		return vs;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (this.checkThread != null) {
			if (this.checkThread.isAlive()) {
				this.checkThread.interrupt();
			}
			this.checkThread = null;
		}
	}

	@Override
	public void onStart(Intent intent,int startId) {
		super.onStart(intent,startId);

		// 如果线程为空或者线程没跑
		if (this.checkThread == null || !this.checkThread.isAlive()) {
			this.checkThread = new UpdateCheckThread(this,this);
			this.checkThread.start();
		}
	}

}
