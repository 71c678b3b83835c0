/*
 * Runs one order search off the main thread. It reads the keyword and date range straight from the
 * activity's views and posts them with the user id, a fixed product id, the tab's status and a
 * partner value from resources. It then refills activity.orders from the reply's "list" array
 * before sending code 0 to the handler. JSON errors send code 1, and a missing response or success
 * false sends code 2. The orders list is cleared only once success is confirmed, so earlier
 * results survive the other failures.
 */
package com.brivebex.xindakuaifu.activity.ordermanager;

import android.os.Bundle;
import android.os.Message;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.common.KFuPayOrder;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderListThread extends Thread {
	final KFuPayOrderManagerActivity activity;

	/**
	 * 2 for paid, 1 for unpaid and 0 for all, as chosen in OrderSearchClickListener, and sent as a
	 * string.
	 */
	private int status = 2;
	
	public OrderListThread(final KFuPayOrderManagerActivity activity, final int status) {
		this.activity = activity;
		this.status = status;
	}
	
	@Override
	public final void run() {
		String userId = UserPrefs.getInstance(activity.getApplicationContext()).getUserId();
		String statusStr = "" + this.status;
		String key = activity.getResources().getString(R.string.key2);
		// The dates go out exactly as shown: yyyy-MM-dd from setDefaultDateRange, or whatever the
		// calendar screen returned.
		String searchKey = activity.searchKeyInput.getText().toString();
		String startDate = activity.startDateView.getText().toString();
		String endDate = activity.endDateView.getText().toString();
		
		JSONObject json = new JSONObject();
		try {
			// userid
			json.put("userId", userId);
			// productId
			json.put("productId", "10015");
			// 状态
			json.put("status", statusStr);
			// 商户id
			json.put("partnerId", key);
			// 搜索关键字
			json.put("key", searchKey);
			// 开始日期
			json.put("startDate", startDate);
			// 结束日期
			json.put("endDate", endDate);
		} catch (final JSONException ex) {
			activity.handler.sendEmptyMessage(1);
			
			return ;
		}
		
		// 发送请求
		Response response = ApiClient.send("/api/orderQuery.json", json);
		// Both missing cases report code 2 without a reason, the same code used for a server
		// refusal.
		if ((null == response) || (null == response.getData())) {
			activity.handler.sendEmptyMessage(2);
			return ;
		}
		
		// 解析响应
		byte[] result = response.getData().getPayload();
		try {
			json = new JSONObject(new String(result));
			// 请求发送成功，通过success判断
			if (Boolean.valueOf(json.getString("success"))) {
				// A missing or null "list" leaves activity.orders empty and sends 0; if an element
				// throws, orders stays partly filled and 1 is sent.
				activity.orders.clear();
				if (!json.isNull("list")) {
					JSONArray jsonArray = json.getJSONArray("list");
					for (int i=0; i<jsonArray.length(); ++i) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						KFuPayOrder order = new KFuPayOrder();
						
						// Each field is set only when present and not null, so absent fields keep
						// whatever a new KFuPayOrder starts with; the reply's "createTime" is
						// stored as the order time.
						if (!jsonObj.isNull("serverOrderId"))
							order.setServerOrderId(jsonObj.getString("serverOrderId"));
						if (!jsonObj.isNull("productName"))
							order.setProductName(jsonObj.getString("productName"));
						if (!jsonObj.isNull("money"))
							order.setMoney(jsonObj.getString("money"));
						if (!jsonObj.isNull("rate"))
							order.setRate(jsonObj.getString("rate"));
						if (!jsonObj.isNull("status"))
							order.setStatus(jsonObj.getString("status"));
						if (!jsonObj.isNull("createTime"))
							order.setOrderTime(jsonObj.getString("createTime"));
						if (!jsonObj.isNull("remark"))
							order.setRemark(jsonObj.getString("remark"));
						activity.orders.add(order);
					}
				}
				activity.handler.sendEmptyMessage(0);
			} else {
				Message msg = activity.handler.obtainMessage();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("reason", json.getString("msg"));
				msg.setData(bundle);
				activity.handler.sendMessage(msg);
			}
		}catch (final JSONException ex) {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
