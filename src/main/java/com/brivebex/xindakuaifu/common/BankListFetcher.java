/*
 * Background thread that asks the server for the current user's bank list and hands it to its
 * BankListManager. It does nothing when no user id is stored. It drops the result silently on a
 * network failure, a missing payload, malformed JSON, or a success value other than true.
 */
package com.brivebex.xindakuaifu.common;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BankListFetcher extends Thread {
	
	final BankListManager owner;
	
	BankListFetcher(final BankListManager bankListManager) {
		owner = bankListManager;
	}

	public final void run() {
		String account = UserPrefs.getInstance(owner.context).getUserId();
		String partnerId = owner.context.getResources().getString(R.string.key2);
		if(account == null || account.length() == 0) {
			return;
		}
		
		JSONObject body = new JSONObject();
		try {
			body.put("userId", account);
			body.put("partnerId", partnerId);
			
		} catch (JSONException ignored) {
			return;
		}
		
		final Response response = ApiClient.send("/api/getBankList.json", body);
		if(response == null || response.getData() == null) {
			return;
		}
		
		final byte[] data = response.getData().getPayload();
		try {
			JSONObject jsonObject = new JSONObject(new String(data));
			final String result = jsonObject.getString("success");
			// The comparison ignores case, so TRUE also counts as success.
			if("true".equalsIgnoreCase(result)) {
				JSONArray array = jsonObject.getJSONArray("list");
				owner.updateBanks(array);
			}
			
		} catch (JSONException ignored) {
			
		}		
	}
}
