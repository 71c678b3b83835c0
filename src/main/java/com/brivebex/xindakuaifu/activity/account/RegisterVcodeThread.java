/*
 * Background thread that requests a registration code for the phone number on the register screen.
 * It posts type "001" to the same endpoint as the reset thread and decrypts the returned code into
 * activity.expectedVcode. It then saves the period and send time and reports through vcodeHandler.
 * Message 0 means sent, 2 means the server replied without success, and 1 covers both a missing
 * reply and any exception.
 */
package com.brivebex.xindakuaifu.activity.account;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.digest.HexCodec;
import com.brivebex.xindakuaifu.net.BlockCipher;
import com.brivebex.xindakuaifu.net.KeyHolder;
import com.brivebex.xindakuaifu.net.KeyedCipher;
import com.brivebex.xindakuaifu.net.Response;

import org.json.JSONObject;

final class RegisterVcodeThread
	extends Thread
{

	RegisterVcodeThread(KFuPayRegisterActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		// Read from this worker thread, so the number must be in the field before start().
		String phone = activity.phoneEdit.getText().toString();
		String oemId = activity.getResources().getString(R.string.oem_id);
		String partnerId = activity.getResources().getString(R.string.key2);
		JSONObject request = new JSONObject();
		try
		{
			request.put("mobile", phone);
			request.put("type", "001");
			request.put("oemId", oemId);
			request.put("partnerId", partnerId);
			Response response = ApiClient.send("/api/sendMsg.json", request);
			// Unlike the reset thread, a missing response or payload sends 1 rather than 2.
			if (response != null && response.getData() != null)
			{
				byte[] rspData = response.getData().getPayload();
				JSONObject rsp = new JSONObject(new String(rspData));
				if ("true".equalsIgnoreCase(rsp.getString("success")))
				{
					JSONObject result = rsp.getJSONObject("result");
					if (!result.isNull("vcode"))
					{
						// the code comes back encrypted with a key derived from the built-in key parts and the server's random
						String random = result.getString("random");
						String key = KeyedCipher.encrypt(KeyHolder.getFirstKey() + KeyHolder.getSecondKey(), random);
						// vcode arrives as hex text; it is decoded to bytes, decrypted with the
						// derived key, and then read as UTF-8.
						byte[] vcodeData = BlockCipher.decryptString(HexCodec.decode(result.getString("vcode")), key);
						activity.expectedVcode = new String(vcodeData, "UTF-8");
					}
					// period is kept as a string; when absent, the previous value remains.
					if (!result.isNull("period"))
						activity.vcodeValidSeconds = result.getString("period");
					// Set whenever success is true, even if no vcode came back.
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
			// An exception raised after expectedVcode was set still reports 1.
			activity.vcodeHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Set once in the constructor, before start(), so the worker thread sees it.
	 */
	final KFuPayRegisterActivity activity;
}
