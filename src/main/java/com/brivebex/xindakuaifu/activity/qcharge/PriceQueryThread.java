/*
 * Fetches the recharge unit price on a background thread and stores it in the entry screen's price
 * field. It sends a JSON request with a fixed product id to the item query endpoint and parses the
 * reply payload as JSON.
 */
package com.brivebex.xindakuaifu.activity.qcharge;

import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class PriceQueryThread extends Thread {
    final KFuPayQRechargeActivity activity;

    PriceQueryThread(KFuPayQRechargeActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public final void run() {

		final JSONObject inputObj = new JSONObject();
		
		try {
			inputObj.put("productId", "10014");
		} catch (final JSONException e) {
			return;
		}
		
		final Response response = ApiClient.send("/api/productItemQuery.json", inputObj);
        byte[] data = null;
        
        // With no response or no data, the price keeps its current value.
        if ((null == response) || (null == response.getData())) {
            return;
        } else {
            data = response.getData().getPayload();
        }

        try {
            JSONObject json = new JSONObject(new String(data));
            // The price changes only when success is "true" in any letter case and the result
            // holds a non-null price; JSON errors are ignored and also keep the old value.
            if ("true".equalsIgnoreCase(json.getString("success"))) {
            	JSONObject result = json.getJSONObject("result");
                if (!result.isNull("price")) {
                	activity.price = result.getString("price");
                }
            }
        } catch (JSONException e) {
        }
	}
}
