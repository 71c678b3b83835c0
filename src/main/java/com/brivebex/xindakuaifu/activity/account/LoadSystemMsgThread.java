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
		JSONObject jsonobject = new JSONObject();
		try
		{
			String s = UserPrefs.getInstance(activity.getApplicationContext()).getUserId();
			String s1 = activity.getResources().getString(R.string.key2);
			jsonobject.put("userId", s);
			jsonobject.put("partnerId", s1);
		}
		catch (JSONException jsonexception)
		{
			return;
		}
		Response response = ApiClient.send("/api/userMsg.json", jsonobject);
		if (response == null || response.getData() == null)
			return;
		byte abyte0[] = response.getData().getPayload();
		try
		{
			JSONObject jsonobject1 = new JSONObject(new String(abyte0));
			if ("true".equalsIgnoreCase(jsonobject1.getString("success")))
			{
				JSONArray jsonarray = jsonobject1.getJSONArray("list");
				for (int i = 0; i < jsonarray.length(); i++)
				{
					JSONObject jsonobject2 = jsonarray.getJSONObject(i);
					KFuPaySystemMsg msg = new KFuPaySystemMsg();
					if (!jsonobject2.isNull("id"))
						msg.setMsgId(jsonobject2.getString("id"));
					if (!jsonobject2.isNull("msgTitle"))
						msg.setMsgTitle(jsonobject2.getString("msgTitle"));
					if (!jsonobject2.isNull("msgContent"))
						msg.setMsgContent(jsonobject2.getString("msgContent"));
					if (!jsonobject2.isNull("msgDateStr"))
						msg.setMsgTime(jsonobject2.getString("msgDateStr"));
					msg.setMsgType("false");
					activity.messages.add(msg);
				}

			}
		}
		catch (JSONException jsonexception1) { }
	}

	final KFuPayAccountActivity activity;
}
