/*
 * Reports one message as read on a background thread, posting the stored user id, the partner id
 * from the key2 resource and the message id to the read-report endpoint. A JSON build failure, a
 * missing response or an unparsable reply all end the thread quietly, and nothing is sent back to
 * the message screen.
 */
package com.brivebex.xindakuaifu.activity.account;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

final class MarkMsgReadThread
	extends Thread
{
	final KFuPayAccountMsgActivity activity;
	private String msgId;

	/**
	 * msgId is the server id of one KFuPaySystemMsg; MsgItemClickListener starts one thread per
	 * first click on an unread message.
	 */
	public MarkMsgReadThread(KFuPayAccountMsgActivity activity, String msgId)
	{
		this.activity = activity;
		this.msgId = msgId;
	}

	public final void run()
	{
		String userId = UserPrefs.getInstance(activity.getApplicationContext()).getUserId();
		String partnerId = activity.getResources().getString(R.string.key2);
		JSONObject request = new JSONObject();
		try
		{
			request.put("userId", userId);
			request.put("partnerId", partnerId);
			request.put("id", msgId);
		}
		catch (JSONException jsonexception)
		{
			return;
		}
		Response response = ApiClient.send("/api/readMsgReport.json", request);
		if (response != null && response.getData() != null)
		{
			byte payload[] = response.getData().getPayload();
			try
			{
				// the report result is not used
				"true".equalsIgnoreCase(new JSONObject(new String(payload)).getString("success"));
			}
			catch (JSONException jsonexception1) { }
		}
	}
}
