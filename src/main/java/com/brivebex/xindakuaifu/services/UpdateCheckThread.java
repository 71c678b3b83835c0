/*
 * Checks once a day whether the server offers a newer app version and, if it does, opens the
 * download confirmation dialog. It first waits until external storage is mounted. It then loops:
 * post the oem_id resource to the update endpoint, parse the JSON payload, compare its "version"
 * with the installed versionName, then sleep 24 hours. An interrupt from the service's onDestroy
 * ends the thread during either sleep.
 */
package com.brivebex.xindakuaifu.services;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.activity.KFuPayApkDownloadConfirmDialog;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.net.Response;

import org.json.JSONObject;

final class UpdateCheckThread extends Thread {
	final KFuPayApkUpdateService service;
	private Context context = null;
	
	public UpdateCheckThread(KFuPayApkUpdateService service, Context context) {
		this.service = service;
		this.context = context;
	}

	public final void run() {
		// 查询SDCARD是否已经准备好
		while (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				Thread.sleep(1000L);
			}	catch (InterruptedException e) {
				// 服务停止时结束
				return;
			}
		}

		// Any exception in one round is printed, including bad JSON, a failed version parse or a
		// missing package. The loop then waits for the next day's check.
		while (true) {
			try {
				String oemId = this.context.getResources().getString(R.string.oem_id);
				
				JSONObject oemObj = new JSONObject();
				oemObj.put("oemId", oemId);

				Response versionResponse = ApiClient.send("/api/updateApk.json", oemObj);
				if (versionResponse != null && versionResponse.getData() != null) {
					byte[] bytes = versionResponse.getData().getPayload();
					JSONObject jsonObj = new JSONObject(new String(bytes));
					String success = jsonObj.getString("success");
					if ("true".equalsIgnoreCase(success)) {
						JSONObject result = jsonObj.getJSONObject("result");
						String localVersionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
						byte[] webVersion=KFuPayApkUpdateService.parseVersion(result.getString("version"));
						byte[] localVersion=KFuPayApkUpdateService.parseVersion(localVersionName);
						// Only a strictly greater server version opens the dialog, which receives
						// the server's "version" and "upgradeFile" as the "version" and "url"
						// extras.
						if (KFuPayApkUpdateService.compareVersion(webVersion, localVersion)>0){
							Intent downloadIntent = new Intent();
							downloadIntent.setClass(this.context,KFuPayApkDownloadConfirmDialog.class);
							downloadIntent.putExtra("version", result.getString("version"));
							downloadIntent.putExtra("url", result.getString("upgradeFile"));
							downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							this.context.startActivity(downloadIntent);
						}
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// 查询后休眠24小时
			try {
				// If an interrupt arrived during the request and left the interrupt flag set, this
				// sleep throws at once, so the thread still ends.
				Thread.sleep(1000L * 60L * 60L * 24L);
			}	catch (InterruptedException e) {
				// 服务停止时结束
				return;
			}
		}
	}
}
