/*
 * Downloads the update package for KFuPayApkInstallService on a background thread and reports the
 * outcome by broadcast. It sends a POST to the service's downloadUrl and copies the response body
 * into external storage, naming the file from the current time. It records that name in
 * service.fileName so InstallReceiver can pass it on. A full copy ends with the completed
 * broadcast. A non-200 reply or any exception sends the failed broadcast instead, after any
 * partial file is deleted.
 */
package com.brivebex.xindakuaifu.services;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {
	final KFuPayApkInstallService service;

	DownloadThread(KFuPayApkInstallService service) {
		this.service = service;
	}

	public final void run() {
		final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		
		String storageFilePath = null;
		try {
			URL downloadURL = new URL(this.service.downloadUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) downloadURL.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/octet-stream;charset=utf-8");
			urlConnection.setRequestProperty("Connection", "Keep-Alive");
			urlConnection.setUseCaches(false);
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
			writer.write("\n");
			writer.close();
			if (urlConnection.getResponseCode() != 200) {
				this.service.sendBroadcast(new Intent("cn.com.mhealth.DOWNLOAD_FAILED"));
				return;
			}

			// The name is epoch seconds plus ".apk", so 12345678 ms gives "12345.apk". It is
			// stored before the completed broadcast is sent, so the receiver always sees it.
			this.service.fileName = String.valueOf(System.currentTimeMillis() / 1000L) + ".apk";
			storageFilePath = storageDir + this.service.fileName; 
			FileOutputStream outputStream = new FileOutputStream(storageFilePath);
			InputStream inputStream = urlConnection.getInputStream();
			byte[] buffer = new byte[1024];
			// len starts at 0, so the first pass writes nothing and then reads. The loop stops
			// when read returns -1 at the end of the stream.
			for (int len = 0; ; len = inputStream.read(buffer)) {
				if (len == -1) {
					break;
				}
				outputStream.write(buffer, 0, len);
			}
			inputStream.close();
			outputStream.close();

			this.service.sendBroadcast(new Intent("cn.com.mhealth.DOWNLOAD_COMPLETED"));
			return;
		}
		catch (Exception e) {
			
		}

		// 连接失败时还没有文件路径
		if (storageFilePath != null) {
			File tempFile = new File(storageFilePath);
			if (tempFile.exists()) {
				tempFile.delete();
			}
		}
		this.service.sendBroadcast(new Intent("cn.com.mhealth.DOWNLOAD_FAILED"));
	}
}
