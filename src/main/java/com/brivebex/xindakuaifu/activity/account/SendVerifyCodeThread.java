package com.brivebex.xindakuaifu.activity.account;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.digest.HexCodec;
import com.brivebex.xindakuaifu.net.BlockCipher;
import com.brivebex.xindakuaifu.net.KeyHolder;
import com.brivebex.xindakuaifu.net.KeyedCipher;
import com.brivebex.xindakuaifu.net.Response;

import org.json.JSONObject;

final class SendVerifyCodeThread
	extends Thread
{

	private SendVerifyCodeThread(KFuPayRegisterActivity kkFuPayRegisterActivity)
	{
		activity = kkFuPayRegisterActivity;
	}

	SendVerifyCodeThread(KFuPayRegisterActivity kkFuPayRegisterActivity, byte byte0)
	{
		this(kkFuPayRegisterActivity);
	}

	public final void run()
	{
		String s = activity.phoneEdit.getText().toString();
		String s1 = activity.getResources().getString(R.string.oem_id);
		String s2 = activity.getResources().getString(R.string.key2);
		JSONObject jsonobject = new JSONObject();
		try
		{
			jsonobject.put("mobile", s);
			jsonobject.put("type", "001");
			jsonobject.put("oemId", s1);
			jsonobject.put("partnerId", s2);
			Response response = ApiClient.send("/api/sendMsg.json", jsonobject);
			if (response != null && response.getData() != null)
			{
				byte abyte0[] = response.getData().getPayload();
				JSONObject jsonobject1 = new JSONObject(new String(abyte0));
				if ("true".equalsIgnoreCase(jsonobject1.getString("success")))
				{
					JSONObject jsonobject2 = jsonobject1.getJSONObject("result");
					if (!jsonobject2.isNull("vcode"))
					{
						// the code comes back encrypted with a key derived from the built-in key parts and the server's random
						String s3 = jsonobject2.getString("random");
						String s4 = (new StringBuilder(String.valueOf(KeyHolder.getFirstKey()))).append(KeyHolder.getSecondKey()).toString();
						String s5 = KeyedCipher.encrypt(s4, s3);
						byte abyte1[] = BlockCipher.decryptString(HexCodec.decode(jsonobject2.getString("vcode")), s5);
						activity.expectedVcode = new String(abyte1, "UTF-8");
					}
					if (!jsonobject2.isNull("period"))
						activity.vcodeValidSeconds = jsonobject2.getString("period");
					activity.vcodeSentTime = System.currentTimeMillis();
					activity.vcodeHandler.sendEmptyMessage(0);
				} else
				{
					activity.vcodeHandler.sendEmptyMessage(2);
				}
			} else
			{
				activity.vcodeHandler.sendEmptyMessage(1);
			}
		}
		catch (Exception exception)
		{
			activity.vcodeHandler.sendEmptyMessage(1);
		}
	}

	final KFuPayRegisterActivity activity;
}
