/*
 * Fetches the user's system messages on a background thread and appends them to the account
 * screen's shared messages list, which OpenMessagesListener later hands to the message screen. The
 * request carries the stored user id and the partner id from the key2 resource. A JSON build
 * failure, a missing response or a reply whose success field is not "true" (in any case) adds
 * nothing.
 */
package com.brivebex.xindakuaifu.activity.account;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.common.KFuPaySystemMsg;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadSystemMsgThread
	extends Thread
{

	LoadSystemMsgThread(KFuPayAccountActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		JSONObject request = new JSONObject();
		try
		{
			String userId = UserPrefs.getInstance(activity.getApplicationContext()).getUserId();
			String partnerId = activity.getResources().getString(R.string.key2);
			request.put("userId", userId);
			request.put("partnerId", partnerId);
		}
		catch (JSONException jsonexception)
		{
			return;
		}
		Response response = ApiClient.send("/api/userMsg.json", request);
		if (response == null || response.getData() == null)
			return;
		byte payload[] = response.getData().getPayload();
		try
		{
			JSONObject json = new JSONObject(new String(payload));
			if ("true".equalsIgnoreCase(json.getString("success")))
			{
				JSONArray list = json.getJSONArray("list");
				// Each item copies only the fields that are present and non-null, so a message may
				// lack a title, content or time.
				for (int i = 0; i < list.length(); i++)
				{
					JSONObject item = list.getJSONObject(i);
					KFuPaySystemMsg msg = new KFuPaySystemMsg();
					if (!item.isNull("id"))
						msg.setMsgId(item.getString("id"));
					if (!item.isNull("msgTitle"))
						msg.setMsgTitle(item.getString("msgTitle"));
					if (!item.isNull("msgContent"))
						msg.setMsgContent(item.getString("msgContent"));
					if (!item.isNull("msgDateStr"))
						msg.setMsgTime(item.getString("msgDateStr"));
					// Every loaded message starts as "false", which MsgItemClickListener treats as
					// not yet reported as read.
					msg.setMsgType("false");
					activity.messages.add(msg);
				}

			}
		}
		catch (JSONException jsonexception1) { }
	}

	final KFuPayAccountActivity activity;
}
