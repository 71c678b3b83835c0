/*
 * Sends the password-reset request on a background thread and reports the outcome to the
 * activity's resultHandler. Message 0 means success, 1 means the reply could not be parsed, and 2
 * means the server refused or gave no reply.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.os.Bundle;
import android.os.Message;

import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class FindPwdThread extends Thread {
	final KFuPayPwdResetActivity activity;
	private JSONObject params = null;

	public FindPwdThread(KFuPayPwdResetActivity activity, JSONObject params) {
		this.activity = activity;
		this.params = params;
	}

	public final void run() {
		Response response = ApiClient.send("/api/userFindPw.json", params);
		// A null response or missing data gives message 2 with no reason bundle.
		if ((response != null) && (response.getData() != null)) {
			byte[] data = response.getData().getPayload();
			try {
				JSONObject result = new JSONObject(new String(data));
				String success = result.getString("success");
				if ("true".equalsIgnoreCase(success)) {
					activity.resultHandler.sendEmptyMessage(0);
				} else {
					Message msg = activity.resultHandler.obtainMessage();
					msg.what = 2;
					Bundle bundle = new Bundle();
					// A reply without msg throws here and ends up as message 1.
					bundle.putString("reason", result.getString("msg"));
					msg.setData(bundle);
					activity.resultHandler.sendMessage(msg);
				}
			} catch (JSONException e) {
				activity.resultHandler.sendEmptyMessage(1);
			}
		} else {
			activity.resultHandler.sendEmptyMessage(2);
		}
	}
}
