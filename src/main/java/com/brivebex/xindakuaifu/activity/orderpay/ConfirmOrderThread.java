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
final class ConfirmOrderThread extends Thread {
	final KFuPayOrderPaymentConfirmActivity activity;

	public final void run() {
		UserPrefs userPrefs = UserPrefs.getInstance(activity
				.getApplicationContext());
		String productId = activity.productId;
		String userId = userPrefs.getUserId();
		String agentId = userPrefs.getAgentId();
		String money = activity.moneyEdit.getText().toString();
		String partnerId = activity.getResources().getString(R.string.key2);
		// convert the entered amount (yuan) to cents
		String[] moneyParts = money.split("\\.");
		int fen = 100;
		if (1 == moneyParts.length) {
			fen *= Integer.parseInt(moneyParts[0]);
		} else {
			fen *= Integer.parseInt("0" + moneyParts[0]);
			// A single fractional digit means tenths, so it is scaled by 10.
			if (1 == moneyParts[1].length()) {
				fen += 10 * Integer.parseInt(moneyParts[1]);
			} else
				fen += Integer.parseInt(moneyParts[1]);
		}
		String moneyFen = "" + fen;
		JSONObject params = new JSONObject();
		try {
			params.put("partnerId", partnerId);
			params.put("productId", productId);
			params.put("userId", userId);
			params.put("agentId", agentId);
			params.put("attach", activity.attach);
			params.put("money", moneyFen);
			params.put("signImg", "FFFFFFFFF");
		} catch (JSONException e) {
			activity.handler.sendEmptyMessage(1);
			return;
		}
		Response response = ApiClient.send("/servlet/payHandlerServlet.api",
				params);
		byte[] bytes;
		// A missing response or empty data is sent as what 2 with no "reason" in the bundle.
		if (response != null && response.getData() != null) {
			bytes = response.getData().getPayload();
		} else {
			activity.handler.sendEmptyMessage(2);
			return;
		}
		try {
			JSONObject json = new JSONObject(new String(bytes));
			if ("true".equalsIgnoreCase(json.getString("success"))) {
				JSONObject result = json.getJSONObject("result");
				Message message = activity.handler.obtainMessage();
				message.what = 0;
				Bundle bundle = new Bundle();
				// Absent or null result keys are left out of the bundle, so the receiver must
				// allow for missing entries.
				if (!result.isNull("orderId")) {
					bundle.putString("orderId", result.getString("orderId"));
				}
				if (!result.isNull("money")) {
					bundle.putString("money", result.getString("money"));
				}
				if (!result.isNull("payMoney")) {
					bundle.putString("payMoney", result
							.getString("payMoney"));
				}
				if (!result.isNull("productName")) {
					bundle.putString("productName", result
							.getString("productName"));
				}
				if (!result.isNull("productDetail")) {
					bundle.putString("productDetail", result
							.getString("productDetail"));
				}
				if (!result.isNull("data")) {
					bundle.putString("data", result.getString("data"));
				}
				message.setData(bundle);
				activity.handler.sendMessage(message);
			} else {
				Message message = activity.handler.obtainMessage();
				message.what = 2;
				Bundle bundle = new Bundle();
				// A reply without "msg" throws here and is reported as what 1 instead.
				bundle.putString("reason", json.getString("msg"));
				message.setData(bundle);
				activity.handler.sendMessage(message);
			}
		} catch (JSONException e) {
			activity.handler.sendEmptyMessage(1);
		}
	}

	ConfirmOrderThread(KFuPayOrderPaymentConfirmActivity activity) {
		super();
		this.activity = activity;
	}
}
