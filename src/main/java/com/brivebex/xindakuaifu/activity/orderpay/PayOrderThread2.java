package com.brivebex.xindakuaifu.activity.orderpay;

import android.os.Bundle;
import android.os.Message;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the order off the UI thread and reports through activity.handler: what 0 carries the
 * result fields, 1 a JSON failure, and 2 no response or a refusal with its reason.
 */
final class PayOrderThread2 extends Thread {
	final KFuPayOrderPaymentConfirmActivity activity;

	public final void run() {
		UserPrefs userPrefs = UserPrefs.getInstance(activity
				.getApplicationContext());
		String string = activity.productId;
		String string2 = userPrefs.getUserId();
		String string3 = userPrefs.getAgentId();
		String string4 = activity.moneyEdit.getText().toString();
		String string5 = activity.getResources().getString(R.string.key2);
		// convert the entered amount (yuan) to cents
		String[] stringArray = string4.split("\\.");
		int n = 100;
		if (1 == stringArray.length) {
			n *= Integer.parseInt(stringArray[0]);
		} else {
			n *= Integer.parseInt("0" + stringArray[0]);
			// A single fractional digit means tenths, so it is scaled by 10.
			if (1 == stringArray[1].length()) {
				n += 10 * Integer.parseInt(stringArray[1]);
			} else
				n += Integer.parseInt(stringArray[1]);
		}
		String string6 = "" + n;
		JSONObject jSONObject = new JSONObject();
		try {
			jSONObject.put("partnerId", string5);
			jSONObject.put("productId", string);
			jSONObject.put("userId", string2);
			jSONObject.put("agentId", string3);
			jSONObject.put("attach", activity.attach);
			jSONObject.put("money", string6);
			jSONObject.put("signImg", "FFFFFFFFF");
		} catch (JSONException jSONException) {
			activity.handler.sendEmptyMessage(1);
			return;
		}
		Response response = ApiClient.send("/servlet/payHandlerServlet.api",
				jSONObject);
		byte[] byArray;
		// A missing response or empty data is sent as what 2 with no "reason" in the bundle.
		if (response != null && response.getData() != null) {
			byArray = response.getData().getPayload();
		} else {
			activity.handler.sendEmptyMessage(2);
			return;
		}
		try {
			JSONObject jSONObject2 = new JSONObject(new String(byArray));
			if ("true".equalsIgnoreCase(jSONObject2.getString("success"))) {
				JSONObject jSONObject3 = jSONObject2.getJSONObject("result");
				Message message = activity.handler.obtainMessage();
				message.what = 0;
				Bundle bundle = new Bundle();
				// Absent or null result keys are left out of the bundle, so the receiver must
				// allow for missing entries.
				if (!jSONObject3.isNull("orderId")) {
					bundle.putString("orderId", jSONObject3.getString("orderId"));
				}
				if (!jSONObject3.isNull("money")) {
					bundle.putString("money", jSONObject3.getString("money"));
				}
				if (!jSONObject3.isNull("payMoney")) {
					bundle.putString("payMoney", jSONObject3
							.getString("payMoney"));
				}
				if (!jSONObject3.isNull("productName")) {
					bundle.putString("productName", jSONObject3
							.getString("productName"));
				}
				if (!jSONObject3.isNull("productDetail")) {
					bundle.putString("productDetail", jSONObject3
							.getString("productDetail"));
				}
				if (!jSONObject3.isNull("data")) {
					bundle.putString("data", jSONObject3.getString("data"));
				}
				message.setData(bundle);
				activity.handler.sendMessage(message);
			} else {
				Message message = activity.handler.obtainMessage();
				message.what = 2;
				Bundle bundle = new Bundle();
				// A reply without "msg" throws here and is reported as what 1 instead.
				bundle.putString("reason", jSONObject2.getString("msg"));
				message.setData(bundle);
				activity.handler.sendMessage(message);
			}
		} catch (JSONException jSONException) {
			activity.handler.sendEmptyMessage(1);
		}
	}

	private PayOrderThread2(KFuPayOrderPaymentConfirmActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte argument is unused; it only selects this constructor.
	 */
	PayOrderThread2(KFuPayOrderPaymentConfirmActivity activity, byte b) {
		this(activity);
	}
}
