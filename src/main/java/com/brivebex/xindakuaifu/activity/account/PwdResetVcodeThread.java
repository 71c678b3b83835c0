/*
 * Background thread that asks the server to send a password-reset code to the entered phone
 * number. It posts a JSON request with type "002". On success it decrypts the returned code into
 * activity.expectedCode for PwdResetCodeWatcher to compare, stores the period and send time, and
 * signals timerHandler. Results reach the UI only through timerHandler: 0 for sent, 2 for refused
 * or no data, 1 for any exception.
 */
package com.brivebex.xindakuaifu.activity.account;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.digest.HexCodec;
import com.brivebex.xindakuaifu.net.BlockCipher;
import com.brivebex.xindakuaifu.net.KeyHolder;
import com.brivebex.xindakuaifu.net.KeyedCipher;
import com.brivebex.xindakuaifu.net.Response;

import org.json.JSONObject;

final class PwdResetVcodeThread extends Thread {
	final KFuPayPwdResetActivity activity;

	PwdResetVcodeThread(KFuPayPwdResetActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// The phone field is read from this worker thread, so the number must be entered before
		// start().
		String phone = activity.phoneEdit.getText().toString();
		String oemId = activity.getResources().getString(R.string.oem_id);
		String partnerId = activity.getResources().getString(R.string.key2);

		JSONObject request = new JSONObject();
		try {
			request.put("mobile", phone);
			// The register thread posts "001" to the same endpoint; this one sends "002".
			request.put("type", "002");
			request.put("oemId", oemId);
			request.put("partnerId", partnerId);
			Response response = ApiClient.send("/api/sendMsg.json", request);
			if ((response != null) && (response.getData() != null)) {
				byte[] data = response.getData().getPayload();
				// The payload bytes are decoded with the platform default charset before JSON
				// parsing.
				JSONObject result = new JSONObject(new String(data));
				String success = result.getString("success");
				if ("true".equalsIgnoreCase(success)) {
					JSONObject object = result.getJSONObject("result");
					// Without a vcode, expectedCode keeps any earlier value, yet the countdown
					// still starts.
					if (!object.isNull("vcode")) {
						String random = object.getString("random");
						String key1 = KeyHolder.getFirstKey();
						String key2 = KeyHolder.getSecondKey();
						// The key is derived from both KeyHolder parts and this reply's random, so
						// a code can only be decrypted with the random sent alongside it.
						String key = KeyedCipher
								.encrypt(key1 + key2, random);
						byte[] codeBytes = HexCodec
								.decode(object.getString("vcode"));
						byte[] code = BlockCipher
								.decryptString(codeBytes, key);
						// Written here and read by the watcher on the UI thread.
						activity.expectedCode = new String(code, "UTF-8");
					}
					if (!object.isNull("period"))
						activity.codeExpireSeconds = object.getString("period");
					// The send time is taken when the reply is parsed, not when the request left.
					activity.codeSentTime = System.currentTimeMillis();
					activity.timerHandler.sendEmptyMessage(0);
				} else {
					activity.timerHandler.sendEmptyMessage(2);
				}
			} else {
				activity.timerHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			// JSON, network and decryption failures all land here, even after expectedCode was
			// already set.
			activity.timerHandler.sendEmptyMessage(1);
		}
	}
}
