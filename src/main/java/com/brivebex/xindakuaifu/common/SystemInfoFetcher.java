/*
 * A background thread that sends the oem_id resource value to the server and passes the reply's
 * "result" object to SystemInfoManager.updateFromJson. Unlike the other fetchers it needs no user
 * id. Any failure, including a missing "result", ends the run quietly.
 */
package com.brivebex.xindakuaifu.common;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class SystemInfoFetcher extends Thread {

	final SystemInfoManager owner;

	SystemInfoFetcher(SystemInfoManager systemInfoManager) {
		owner = systemInfoManager;
	}

	@Override
	public final void run() {

		String oemId = owner.context.getResources().getString(R.string.oem_id);

		JSONObject request = new JSONObject();
		try {
			request.put("oemId", oemId);
		} catch (JSONException e) {
			return;
		}

		Response response = ApiClient.send("/api/getOem.json", request);

		if (response == null || response.getData() == null) {
			return;
		}

		byte[] data = response.getData().getPayload();

		try {
			JSONObject json = new JSONObject(new String(data));
			String success = json.getString("success");
			if ("true".equalsIgnoreCase(success)) {
				JSONObject jsonObject = json.getJSONObject("result");
				this.owner.updateFromJson(jsonObject);
			}
		} catch (Exception e) {
		}
	}
}
