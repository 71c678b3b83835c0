/*
 * Fetches one order's details off the main thread and reports through the detail activity's
 * handler. It builds a JSON request from the stored user id, the given order id and a partner
 * value from resources, then sends it with ApiClient. The answer becomes one message: code 0 with
 * a Bundle of order fields, code 1 on any JSON error, or code 2 when no response or data came back
 * or the server set success false.
 */
package com.brivebex.xindakuaifu.activity.ordermanager;

import android.os.Bundle;
import android.os.Message;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderDetailThread extends Thread {
	final KFuPayOrderDetailActivity activity;
	
	/**
	 * The server-side order id from the list entry, sent as "orderId" in the request.
	 */
	private String orderId = null;
	
	public OrderDetailThread(final KFuPayOrderDetailActivity activity, final String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}
	
	@Override
	public final void run() {
		String userId = UserPrefs.getInstance(activity.getApplicationContext()).getUserId();
		String key = activity.getResources().getString(R.string.key2);
		
		JSONObject json = new JSONObject();
		try {
			// userId
			json.put("userId", userId);
			// 订单ID
			json.put("orderId", this.orderId);
			// key
			json.put("partnerId",key);
		} catch (final JSONException ex) {
			activity.handler.sendEmptyMessage(1);
			
			return ;
		}
		
		// 发送请求
		Response response = ApiClient.send("/api/orderDetailQuery.json", json);
		// A null response and a response without data are both reported as code 2 with no reason
		// attached.
		if ((null == response) || (null == response.getData())) {
			activity.handler.sendEmptyMessage(2);
			return ;
		}
		
		// 解析响应
		byte[] result = response.getData().getPayload();
		try {
			// The payload is decoded with the platform default charset. Boolean.valueOf is true
			// only for "true" in any case, so any other value takes the failure branch, while a
			// missing "success" key throws and gives code 1.
			json = new JSONObject(new String(result));
			// 请求发送成功，通过success判断
			if (Boolean.valueOf(json.getString("success"))) {
				JSONObject jsonObject = json.getJSONObject("result");
				// 订单号
				String orderId = jsonObject.isNull("clientOrderId")?null:jsonObject.getString("clientOrderId");
				// 交易类型
				String dealType = jsonObject.isNull("productName")?null:jsonObject.getString("productName");
				// 交易名称
				String dealName = jsonObject.isNull("remark")?null:jsonObject.getString("remark");
				// 支付金额
				String payMoney = jsonObject.isNull("money")?null:jsonObject.getString("money");
				// 卡号
				String cardNo = jsonObject.isNull("cardNo")?null:jsonObject.getString("cardNo");
				// 银行
				String bankName = jsonObject.isNull("bankName")?null:jsonObject.getString("bankName");
				// 卡类型
				String cardType = jsonObject.isNull("cardType")?null:jsonObject.getString("cardType");
				// 交易费率
				String payFee = jsonObject.isNull("rate")?null:jsonObject.getString("rate");
				// 状态
				String status = jsonObject.isNull("status")?null:jsonObject.getString("status");
				
				// 组织消息
				Message msg = activity.handler.obtainMessage();
				msg.what = 0;
				Bundle bundle = new Bundle();
				bundle.putString("clientOrderId", orderId);
				bundle.putString("productName", dealType);
				bundle.putString("remark", dealName);
				bundle.putString("money", payMoney);
				bundle.putString("cardNo", cardNo);
				bundle.putString("bankName", bankName);
				bundle.putString("cardType", cardType);
				bundle.putString("rate", payFee);
				bundle.putString("status", status);
				msg.setData(bundle);
				// 发送消息
				activity.handler.sendMessage(msg);
			} else {
				Message msg = activity.handler.obtainMessage();
				msg.what = 2;
				Bundle bundle = new Bundle();
				// "msg" must be present here, or the JSONException path sends code 1 instead of
				// this failure message.
				bundle.putString("reason", json.getString("msg"));
				msg.setData(bundle);
				activity.handler.sendMessage(msg);
			}
		}catch (final JSONException ex) {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
