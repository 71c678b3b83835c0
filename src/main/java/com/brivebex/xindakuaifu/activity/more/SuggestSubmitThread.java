/*
 * Sends the feedback form to "/api/suggest.json" through ApiClient on a separate thread and
 * reports to the activity's resultHandler. The JSON body holds the user id, a partner id string
 * resource, the age label text, a gender code and the suggestion text. The reply's "success" field
 * decides the result code.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.os.Bundle;
import android.os.Message;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

final class SuggestSubmitThread extends Thread {

	final KFuPayMoreSuggestActivity activity;

	SuggestSubmitThread(KFuPayMoreSuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		JSONObject params = new JSONObject();

		try {
			final String age = this.activity.ageText.getText().toString();
			final String gender = this.activity.genderText.getText()
					.toString();

			params.put("userId", UserPrefs.getInstance(
					this.activity.getApplicationContext()).getUserId());
			params.put("partnerId", this.activity.getResources().getString(
					R.string.key2));
			params.put("age", age);

			// Text equal to option 1, ignoring case, sends "0"; anything else, including option 2,
			// sends "1".
			if (gender.equalsIgnoreCase(this.activity.genderOptions[1])) {
				params.put("gender", "0");
			} else {
				params.put("gender", "1");
			}

			params.put("content", this.activity.contentInput.getText()
					.toString());
		} catch (JSONException e) {
			return;
		}

		Response res = ApiClient.send("/api/suggest.json", params);

		// A missing response or missing data gives code 2 with no reason.
		if (res == null || res.getData() == null) {
			this.activity.resultHandler.sendEmptyMessage(2);
			return;
		}

		byte[] data = res.getData().getPayload();

		try {
			// The payload is decoded with the platform default charset. A "success" of "true" in
			// any case gives code 0. Any other value gives code 2 with the server's "msg" as the
			// reason. A missing field or bad JSON gives code 1.
			params = new JSONObject(new String(data));

			if ("true".equalsIgnoreCase(params.getString("success"))) {
				this.activity.resultHandler.sendEmptyMessage(0);
			} else {
				Message msg = this.activity.resultHandler.obtainMessage();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("reason", params.getString("msg"));
				msg.setData(bundle);
				this.activity.resultHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			this.activity.resultHandler.sendEmptyMessage(1);
		}
	}
}
