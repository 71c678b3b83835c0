/*
 * Sends the registration form on a background thread and reports the outcome to the register
 * screen through registerHandler. It reads phone, password, id number and code from the activity's
 * fields, encrypts password and code, and posts them with the partner id, oem id and random value
 * to the register endpoint. Code 0 means success, 1 a local build or parse failure, and 2 a
 * missing response or a server rejection, which RegisterResultHandler turns into the next screen
 * or a message.
 */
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

	RegisterRequestThread(KFuPayRegisterActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		String partnerId = activity.getResources().getString(R.string.key2);
		String phone = activity.phoneEdit.getText().toString();
		String password = activity.passwordEdit.getText().toString();
		String certNo = activity.idEdit.getText().toString();
		String oemId = activity.getResources().getString(R.string.oem_id);
		String vcode = activity.vcodeEdit.getText().toString();
		// The same random value is also sent in the request, so each request has its own key.
		String random = StringUtils.generateRandomCode();
		JSONObject request = new JSONObject();
		try
		{
			// password and code are encrypted with a key derived from the built-in key parts and a fresh random
			String key = KeyedCipher.encrypt(KeyHolder.getFirstKey() + KeyHolder.getSecondKey(), random);
			byte[] passwordData = BlockCipher.encryptString(password, key);
			byte[] vcodeData = BlockCipher.encryptString(vcode, key);
			request.put("partnerId", partnerId);
			request.put("userId", phone);
			// The encrypted bytes are hex-encoded to fit into JSON string fields.
			request.put("password", HexCodec.encode(passwordData));
			request.put("certNo", certNo);
			request.put("vcode", HexCodec.encode(vcodeData));
			request.put("oemId", oemId);
			request.put("random", random);
		}
		catch (Exception exception)
		{
			activity.registerHandler.sendEmptyMessage(1);
			return;
		}
		Response response = ApiClient.send("/api/userRegister.json", request);
		if (response == null || response.getData() == null)
		{
			// No reason bundle is attached here, unlike the server rejection below.
			activity.registerHandler.sendEmptyMessage(2);
			return;
		}
		byte[] rspData = response.getData().getPayload();
		try
		{
			JSONObject rsp = new JSONObject(new String(rspData));
			if ("true".equalsIgnoreCase(rsp.getString("success")))
			{
				JSONObject result = rsp.getJSONObject("result");
				// The user id is stored only when the result carries one; code 0 is sent either
				// way.
				if (!result.isNull("userId"))
				{
					String userId = result.getString("userId");
					UserPrefs.getInstance(activity.getApplicationContext()).setUserId(userId);
				}
				activity.registerHandler.sendEmptyMessage(0);
			} else
			{
				// A rejection passes the server's msg text to the handler under "reason".
				Message message = activity.registerHandler.obtainMessage();
				message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("reason", rsp.getString("msg"));
				message.setData(bundle);
				activity.registerHandler.sendMessage(message);
			}
		}
		catch (JSONException jsonexception)
		{
			activity.registerHandler.sendEmptyMessage(1);
		}
	}

	final KFuPayRegisterActivity activity;
}
