/*
 * Posts a JSON body to a server API path and returns the parsed reply, or null on any failure. The
 * body becomes the payload of a PacketData whose crypt, hash and signature flags are cleared. That
 * packet is wrapped in a Response, serialized to JSON and posted through HttpExecutor. The
 * synchronized sendSync lets only one request run at a time.
 */
package com.brivebex.xindakuaifu.api;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import com.brivebex.xindakuaifu.net.PacketData;
import com.brivebex.xindakuaifu.net.Response;

public final class ApiClient {
	
	private static final String HOSTNAME = "http://203.0.113.10:8087";

	public static Response send(final String api, final JSONObject body) {
		return sendSync(api, body);
	}
	
	private static synchronized Response sendSync(final String api, final JSONObject body) {
		try {
			final Response response = new Response();
			PacketData packet = new PacketData();
			packet.clearCryptFlag();
			packet.clearHashFlag();
			packet.clearSignatureFlag();
			packet.setPayload(body.toString().getBytes());
			response.setData(packet);
			
			// The base URL is the system property kfupay.server when set, else HOSTNAME, and api
			// is appended as is, so it must start with a slash.
			final HttpPost request = new HttpPost(String.format("%s%s", System.getProperty("kfupay.server", HOSTNAME), api));
			request.setEntity(new ByteArrayEntity(response.toJson().getBytes("UTF-8")));
			request.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
			final ResponseBody responseBody = new HttpExecutor(request).execute();
			final Response result = new Response();
			result.parse(new String(responseBody.getBody()));
			return result;
		} catch(Exception ignored) {
			ignored.printStackTrace();
			return null;
		}
	}
}
