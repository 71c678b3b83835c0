package com.brivebex.xindakuaifu.activity.account;

import android.os.Bundle;
import android.os.Message;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.digest.HexCodec;
import com.brivebex.xindakuaifu.net.BlockCipher;
import com.brivebex.xindakuaifu.net.KeyedCipher;
import com.brivebex.xindakuaifu.net.KeyHolder;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.StringUtils;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterRequestThread
	extends Thread
{

	RegisterRequestThread(KFuPayRegisterActivity kkFuPayRegisterActivity)
	{
		activity = kkFuPayRegisterActivity;
	}

	RegisterRequestThread(KFuPayRegisterActivity kkFuPayRegisterActivity, byte byte0)
	{
		this(kkFuPayRegisterActivity);
	}

	public final void run()
	{
		String s = activity.getResources().getString(R.string.key2);
		String s1 = activity.phoneEdit.getText().toString();
		String s2 = activity.passwordEdit.getText().toString();
		String s3 = activity.idEdit.getText().toString();
		String s4 = activity.getResources().getString(R.string.oem_id);
		String s5 = activity.vcodeEdit.getText().toString();
		String s6 = StringUtils.generateRandomCode();
		JSONObject jsonobject = new JSONObject();
		try
		{
			// password and code are encrypted with a key derived from the built-in key parts and a fresh random
			String s7 = (new StringBuilder(String.valueOf(KeyHolder.getFirstKey()))).append(KeyHolder.getSecondKey()).toString();
			String s8 = KeyedCipher.encrypt(s7, s6);
			byte abyte0[] = BlockCipher.encryptString(s2, s8);
			byte abyte1[] = BlockCipher.encryptString(s5, s8);
			jsonobject.put("partnerId", s);
			jsonobject.put("userId", s1);
			jsonobject.put("password", HexCodec.encode(abyte0));
			jsonobject.put("certNo", s3);
			jsonobject.put("vcode", HexCodec.encode(abyte1));
			jsonobject.put("oemId", s4);
			jsonobject.put("random", s6);
		}
		catch (Exception exception)
		{
			activity.timerHandler.sendEmptyMessage(1);
			return;
		}
		Response response = ApiClient.send("/api/userRegister.json", jsonobject);
		if (response == null || response.getData() == null)
		{
			activity.timerHandler.sendEmptyMessage(2);
			return;
		}
		byte abyte2[] = response.getData().getPayload();
		try
		{
			JSONObject jsonobject1 = new JSONObject(new String(abyte2));
			if ("true".equalsIgnoreCase(jsonobject1.getString("success")))
			{
				JSONObject jsonobject2 = jsonobject1.getJSONObject("result");
				if (!jsonobject2.isNull("userId"))
				{
					String s9 = jsonobject2.getString("userId");
					UserPrefs.getInstance(activity.getApplicationContext()).setUserId(s9);
				}
				activity.timerHandler.sendEmptyMessage(0);
			} else
			{
				Message message = activity.timerHandler.obtainMessage();
				message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("reason", jsonobject1.getString("msg"));
				message.setData(bundle);
				activity.timerHandler.sendMessage(message);
			}
		}
		catch (JSONException jsonexception)
		{
			activity.timerHandler.sendEmptyMessage(1);
		}
	}

	final KFuPayRegisterActivity activity;
}
