/*
 * Wraps a server reply: parse reads pkgFlag, errCode, an optional errMsg and a required data
 * object handed to PacketData.parseJson, and toJson writes the same fields plus crc back as text.
 */
package com.brivebex.xindakuaifu.net;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivebex.xindakuaifu.exception.WrappedException;

/**
 * 
 * 网络回应数据
 *
 */
public final class Response implements Serializable {

	private int errCode = 0;
	private String errMsg = null;
	private int pkgFlag = 0;
	private PacketData data;
	private int crc;

	/**
	 * @param data
	 */
	public final void setData(PacketData data) {
		this.data = data;
	}

	/**
	 * @return data
	 */
	public final PacketData getData() {
		return data;
	}

	/**
	 * 转换为json字符串
	 * 
	 * @return String
	 */
	public final String toJson() {
		JSONObject root = new JSONObject();
		// A JSONException is swallowed, returning whatever fields were added so far; crc is never
		// set by parse.
		try {
			root.put("pkgFlag", pkgFlag);
			root.put("errCode", errCode);
			root.put("errMsg", errMsg);
			if (null != this.data) {
				root.put("data", this.data.toJson());
			}
			root.put("crc", crc);
		} catch (JSONException e) {
		}
		return root.toString();
	}

	/**
	 * 解析网络回应
	 * 
	 * @param responseBody
	 */
	public final void parse(String responseBody) throws WrappedException {
		try {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseBody);
				// data is read before any field is set, so a reply without it changes nothing; a
				// later PacketData failure leaves the flags updated but data unchanged.
				JSONObject data = jsonObject.getJSONObject("data");
				pkgFlag = jsonObject.getInt("pkgFlag");
				errCode = jsonObject.getInt("errCode");
				if (jsonObject.has("errMsg")) {
					errMsg = jsonObject.getString("errMsg");
				}
				PacketData packetData = new PacketData();
				packetData.parseJson(data);
				setData(packetData);

			} catch (Exception e) {
				throw new WrappedException(e, "");
			}

		} catch (RuntimeException e) {
			throw new WrappedException(e, "");
		}
	}

}
