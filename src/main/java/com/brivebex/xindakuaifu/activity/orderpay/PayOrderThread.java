/*
 * Runs the order request off the main thread. It gathers user and agent ids from UserPrefs, the
 * order fields shown on the confirmation activity, the attach string and the signature. It
 * converts the total from yuan text to fen and posts it as JSON to the pay handler endpoint. The
 * outcome goes to the activity's resultHandler as what 0 with the result fields in a bundle, as
 * what 1 when building or parsing JSON fails, or as what 2 when the server reports failure or
 * gives no response.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.os.Bundle;
import android.os.Message;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.BitmapUtils;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单线程
 */
final class PayOrderThread extends Thread {
	final KFuPayOrderPaymentPayConfirmActivity activity;

	PayOrderThread(KFuPayOrderPaymentPayConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		UserPrefs userPrefs = UserPrefs.getInstance(activity
				.getApplicationContext());
		String productId = activity.productId;
		String userId = userPrefs.getUserId();
		String orderId = activity.orderIdText.getText().toString();
		String agentId = userPrefs.getAgentId();
		String money = activity.totalMoneyText.getText().toString();
		String type = activity.dealTypeText.getText().toString();
		String partnerId = activity.getResources().getString(R.string.key2);
		// 金额由元转换为分
		String[] arryMoney = money.split("\\.");
		String moneyUrl = "";
		int moneyTemp = 0;
		// Examples: "12" and "12." give 1200, "12.5" gives 1200 + 50 = 1250, "12.05" gives 1200 + 5 =
		// 1205, and ".5" gives 50.
		if (1 == arryMoney.length) {
			// "12." reaches this branch because split drops trailing empty strings, leaving one
			// element.
			moneyTemp = Integer.parseInt(arryMoney[0]) * 100;
		} else {
			// The "0" prefix lets an empty integer part, as in ".5", parse as 0.
			int yuanMoney = Integer.parseInt("0" + arryMoney[0]) * 100;
			int jiaoMoney = 0;
			// A single fraction digit is tenths and is scaled by 10, while two digits are already
			// fen.
			if (1 == arryMoney[1].length())
				jiaoMoney = Integer.parseInt(arryMoney[1]) * 10;
			else
				jiaoMoney = Integer.parseInt(arryMoney[1]);
			moneyTemp = yuanMoney + jiaoMoney;
		}
		moneyUrl = moneyTemp + "";
		JSONObject data = new JSONObject();
		try {
			data.put("partnerId", partnerId);
			data.put("productId", productId);
			data.put("userId", userId);
			data.put("agentId", agentId);
			data.put("attach", activity.attach);
			data.put("money", moneyUrl);
			// SubmitClickListener starts this thread only when signed is true, and the signature
			// callback sets signed together with signBitmap.
			data.put("signImg", BitmapUtils.encodeBitmap(activity.signBitmap));
		} catch (JSONException e) {
			// A JSON build failure becomes what 1, which shows a generic failure toast.
			activity.resultHandler.sendEmptyMessage(1);
			return;
		}
		Response response = ApiClient.send("/servlet/payHandlerServlet.api",
				data);
		// A missing response or a response with no data becomes what 2 without a bundle, so no
		// reason travels with it.
		if (response != null && null != response.getData()) {
			byte[] bytes = response.getData().getPayload();
			try {
				JSONObject jsonObject = new JSONObject(new String(bytes));
				// success is compared as text, so both a JSON boolean true and the string "true"
				// count as success.
				if ("true".equalsIgnoreCase(jsonObject.getString("success"))) {
					// 下单成功
					JSONObject resJson = jsonObject.getJSONObject("result");
					Message msg = activity.resultHandler.obtainMessage();
					msg.what = 0;
					Bundle bundle = new Bundle();
					// Each result field is copied only when it is present and non-null.
					// PayResultHandler reads "data" for the plugin product and "orderId"
					// otherwise.
					if (!resJson.isNull("orderId"))
						bundle.putString("orderId", resJson
								.getString("orderId"));
					if (!resJson.isNull("money"))
						bundle
								.putString("money", resJson
										.getString("money"));
					if (!resJson.isNull("payMoney"))
						bundle.putString("payMoney", resJson
								.getString("payMoney"));
					if (!resJson.isNull("productName"))
						bundle.putString("productName", resJson
								.getString("productName"));
					if (!resJson.isNull("productDetail"))
						bundle.putString("productDetail", resJson
								.getString("productDetail"));
					if (!resJson.isNull("data"))
						bundle.putString("data", resJson.getString("data"));
					msg.setData(bundle);
					activity.resultHandler.sendMessage(msg);
				} else {
					// 下单失败
					Message msg = activity.resultHandler.obtainMessage();
					msg.what = 2;
					Bundle bundle = new Bundle();
					// getString throws if "msg" is absent, and the catch below turns that into
					// what 1.
					bundle.putString("reason", jsonObject.getString("msg"));
					msg.setData(bundle);
					activity.resultHandler.sendMessage(msg);
				}
			} catch (JSONException e) {
				activity.resultHandler.sendEmptyMessage(1);
				return;
			}
		} else {
			activity.resultHandler.sendEmptyMessage(2);
		}
	}
}
