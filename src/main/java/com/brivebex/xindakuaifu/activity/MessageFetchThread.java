/*
 * Background thread that asks the server for the user's messages, sending the stored user id and a
 * partner id read from a string resource. Each entry in a successful reply's list becomes a system
 * message appended to the main activity's shared message list. Afterwards, message code 0 is
 * posted to the activity's handler so the badge is updated on the handler's thread rather than
 * this one.
 */
package com.brivebex.xindakuaifu.activity;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.common.KFuPaySystemMsg;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MessageFetchThread extends Thread {
	final KFuPayMainActivity activity;

	MessageFetchThread(
			KFuPayMainActivity mainActivity) {
		this.activity = mainActivity;
	}

    @Override
    public final void run() {
		JSONObject jsonReq = new JSONObject();
		try {
			jsonReq.put("userId", UserPrefs.getInstance(
					this.activity.getApplicationContext()).getUserId());
			jsonReq.put("partnerId", this.activity.getResources().getString(
					R.string.key2));
		} catch (JSONException e) {
			// If the request body cannot be built, nothing is sent.
			return;
		}

		Response res = ApiClient.send("/api/userMsg.json", jsonReq);
		if ((res == null) || (res.getData() == null))
			return;
		byte[] bytes = res.getData().getPayload();
		// Any malformed response or entry drops the whole update silently
		try {
			JSONObject jsonRes = new JSONObject(new String(bytes));
			if ("true".equalsIgnoreCase(jsonRes.getString("success"))) {
				JSONArray jsonArr = jsonRes.getJSONArray("list");
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject item = jsonArr.getJSONObject(i);
					KFuPaySystemMsg sysMsg = new KFuPaySystemMsg();
					// 消息ID
					if (!item.isNull("id"))
						sysMsg.setMsgId(item.getString("id"));
					// 消息标题
					if (!item.isNull("msgTitle"))
						sysMsg.setMsgTitle(item.getString("msgTitle"));
					// 消息内容
					if (!item.isNull("msgContent"))
						sysMsg.setMsgContent(item.getString("msgContent"));
					// 消息时间
					if (!item.isNull("msgDateStr"))
						sysMsg.setMsgTime(item.getString("msgDateStr"));
					// Every fetched entry gets type "false"; fields that are missing or null in
					// the entry stay unset.
					sysMsg.setMsgType("false");
					// 消息列表
					activity.messages.add(sysMsg);
				}
				// Posted once, after the loop; the handler reads messages.size() at that point to
				// set the badge text.
				this.activity.handler.sendEmptyMessage(0);
			}
		} catch (JSONException e) {
		}
	}
}
