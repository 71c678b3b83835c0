/*
 * A background thread that requests the business list for the stored user and passes it to its
 * BusinessInfoManager's updateFromJson. Without a user id it returns before sending anything. A
 * null response, bad JSON or a non-true "success" ends the run quietly and leaves the manager
 * unchanged.
 */
package com.brivebex.xindakuaifu.common;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BusinessInfoFetcher extends Thread {

	final BusinessInfoManager owner;

	BusinessInfoFetcher(BusinessInfoManager manager) {
		owner = manager;
	}

	@Override
	public final void run() {

		String userId = UserPrefs.getInstance(owner.context).getUserId();
		String partnerId = owner.context.getResources().getString(R.string.key2);

		// An empty user id counts as no user.
		if ((userId == null) || (userId.length() == 0)) {
			userId = null;
		}

		if (userId == null) {
			return;
		}

		JSONObject request = new JSONObject();
		try {
			request.put("userId", userId);
			request.put("partnerId", partnerId);
			// Every request carries the fixed type "-1".
			request.put("type", "-1");
		} catch (JSONException e) {
			return;
		}

		Response response = ApiClient.send("/api/businessQuery.json", request);

		if (response == null || response.getData() == null) {
			return;
		}

		byte[] data = response.getData().getPayload();

		try {
			JSONObject json = new JSONObject(new String(data));
			// "success" is compared as text ignoring case, so "TRUE" passes. A missing key throws
			// into the catch.
			String success = json.getString("success");
			if ("true".equalsIgnoreCase(success)) {
				// A missing "list" throws, and an empty one changes nothing.
				JSONArray jsonArray = json.getJSONArray("list");
				this.owner.updateFromJson(jsonArray);
			}
		} catch (JSONException e) {
		}
	}
}
