/*
 * Submits a recharge order in the background. It reads the user and agent ids from UserPrefs, the
 * product and attach values from the confirmation activity, and the partner id from resources. It
 * converts the amount text to integer hundredths and sends it all as JSON through ApiClient. The
 * reply payload is parsed as JSON, and each outcome it handles posts one message to the activity's
 * handler: 0 on success, 2 on no response or a refused order, and 1 on a JSON error.
 */
package com.brivebex.xindakuaifu.activity.mobilecharge;

import android.os.Bundle;
import android.os.Message;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderSubmitThread extends Thread {

	@Override
	public final void run() {
		// 用户设置的存储
		UserPrefs userPrefs = UserPrefs.getInstance(activity.getApplicationContext());
		
		// 产品ID
		String productId = activity.productId;
		// 用户ID
		String userId = userPrefs.getUserId();
		// 代理ID
		String agentId = userPrefs.getAgentId();
		
		// 订单金额
		String moneyStr = activity.moneyInput.getText().toString();
		
		// 商户编号
		String partnerId = activity.getResources().getString(R.string.key2);
		
		// 钱数
		int money = 0;
		
		// 将金额转换为分
		String[] split = moneyStr.split("\\.");
		// With no decimal point the amount is whole units; for example, "50" becomes 5000.
		if (1 == split.length) {
			money = Integer.parseInt(moneyStr) * 100;
		}
		else {
			money = Integer.parseInt(split[0]) * 100;
			// One decimal digit means tenths: "12.5" becomes 1200 + 50 = 1250, while "12.05"
			// becomes 1205.
			if (1 == split[1].length()) {
				money += Integer.parseInt(split[1]) * 10;
			}
			else {
				money += Integer.parseInt(split[1]);
			}
		}
		// Sent as the decimal string of the amount in hundredths.
		moneyStr = "" + money;
		
		
		JSONObject orderRequest = new JSONObject();
		try {
			orderRequest.put("partnerId", partnerId);
			orderRequest.put("productId", productId);
			orderRequest.put("userId", userId);
			orderRequest.put("agentId", agentId);
			orderRequest.put("attach", activity.attach);
			orderRequest.put("money", moneyStr);
			orderRequest.put("signImg", "FFFFFFFFF");
		}
		// 下单失败
		catch (JSONException e) {
			activity.handler.sendEmptyMessage(1);
			return;
		}
		
		// A null response or one with no data is reported as code 2, with no reason in the bundle.
		Response orderResponse = ApiClient.send("/servlet/payHandlerServlet.api", orderRequest);
		if (orderResponse == null || orderResponse.getData() == null) {
			activity.handler.sendEmptyMessage(2);
			return;
		}
		
		try {
			byte[] payData = orderResponse.getData().getPayload();
			
			// new String(byte[]) decodes the payload with the platform default charset.
			JSONObject jobj = new JSONObject(new String(payData));
			// If "success" is missing, getString throws and the catch below reports code 1.
			String success = jobj.getString("success");
			// 下单成功
			if ("true".equalsIgnoreCase(success)) {
				JSONObject result = jobj.getJSONObject("result");
				Message message = activity.handler.obtainMessage();
				message.what = 0;
				
				Bundle data = new Bundle();
				// Optional fields are copied only when present and non-null; OrderResultHandler
				// reads only "data".
				if (!result.isNull("orderId")) {
					data.putString("orderId", result.getString("orderId"));
				}
				if (!result.isNull("money")) {
					data.putString("money", result.getString("money"));
				}
				if (!result.isNull("payMoney")) {
					data.putString("payMoney", result.getString("payMoney"));
				}
				if (!result.isNull("productName")) {
					data.putString("productName", result.getString("productName"));
				}
				if (!result.isNull("productDetail")) {
					data.putString("productDetail", result.getString("productDetail"));
				}
				if (!result.isNull("data")) {
					data.putString("data", result.getString("data"));
				}
				
				message.setData(data);
				activity.handler.sendMessage(message);
			}
			// 下单失败
			else {
				Message message = activity.handler.obtainMessage();
				message.what = 2;
				
				Bundle data = new Bundle();
				// If the server omits "msg", getString throws and the outcome becomes code 1
				// instead of 2.
				data.putString("reason", jobj.getString("msg"));
				message.setData(data);
				activity.handler.sendMessage(message);
			}
		}
		catch (JSONException e) {
			activity.handler.sendEmptyMessage(1);
			return;
		}
	}
	
	final KFuPayMobileRechargeConfirmActivity activity;
	
	OrderSubmitThread(KFuPayMobileRechargeConfirmActivity activity) {
		super();
		this.activity = activity;
	}
}
