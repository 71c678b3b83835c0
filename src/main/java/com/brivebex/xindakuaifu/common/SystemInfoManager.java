/*
 * Holds eight text settings, loaded from the encrypted private file "system.info" when the
 * singleton is built, and then starts a SystemInfoFetcher to refresh them. updateFromJson
 * overwrites only the fields present and non-null in the reply, rewrites the file with all eight,
 * and then sends a broadcast. The file format and key are the same as BindCardManager's, except
 * that fields are joined by '^' alone.
 */
package com.brivebex.xindakuaifu.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivebex.xindakuaifu.digest.HexCodec;
import com.brivebex.xindakuaifu.net.BlockCipher;
import com.brivebex.xindakuaifu.net.KeyHolder;

public final class SystemInfoManager {

	private static SystemInfoManager instance = null;

	Context context = null;

	/**
	 * All eight fields start as empty strings and are only ever set to non-null strings, so the
	 * getters never return null.
	 */
	private String id = "";

	private String oemId = "";

	private String agentId = "";

	private String company = "";

	private String phone = "";

	private String remark = "";

	private String about = "";

	private String alert = "";

	/**
	 * The file is loaded before the fetcher starts, so server values overwrite file values and not
	 * the reverse.
	 */
	private SystemInfoManager(Activity activity) {
		context = activity.getApplicationContext();
		this.loadInfo();
		SystemInfoFetcher fetcher = new SystemInfoFetcher(this);
		fetcher.start();
	}

	public synchronized static SystemInfoManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new SystemInfoManager(activity);
		}
		return instance;
	}

	// The file holds hex text of the encrypted, '^'-separated fields
	private void loadInfo() {

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		FileInputStream fileInputStream = null;
		try {
			// When the file is missing, for example on first run, the exception is caught and
			// every field stays "".
			fileInputStream = context.openFileInput("system.info");
			int len = 0;
			while (-1 != (len = fileInputStream.read(buf))) {
				byteArrayOutputStream.write(buf, 0, len);
			}
			byteArrayOutputStream.close();
			String firstKey = KeyHolder.getFirstKey();
			String secondKey = KeyHolder.getSecondKey();
			String key = firstKey + secondKey;
			byte[] decodedKey = HexCodec.decode(key);
			byte[] data = BlockCipher.decrypt(HexCodec.decode(byteArrayOutputStream.toString("UTF-8")), decodedKey);
			String decrypted = new String(data, "UTF-8");
			// split drops trailing empty strings, so "1^2^3^4^5^6^7^" gives seven parts. In that
			// case infoParts[7] throws, the first seven fields keep their new values, and alert
			// stays "". A '^' inside a value shifts every later field.
			String[] infoParts = decrypted.split("\\^");

			this.id = infoParts[0];
			this.oemId = infoParts[1];
			this.agentId = infoParts[2];
			this.company = infoParts[3];
			this.phone = infoParts[4];
			this.remark = infoParts[5];
			this.about = infoParts[6];
			this.alert = infoParts[7];

		} catch (Exception e) {
		} finally {
			if (null != fileInputStream) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public final String getAbout() {
		return this.about;
	}

	/**
	 * Called from the SystemInfoFetcher thread; it takes no lock.
	 */
	public final void updateFromJson(JSONObject jsonObject) {
		if (null != jsonObject) {
			try {
				// isNull is true both for a missing key and for JSON null, so either case keeps
				// the old value.
				if (!jsonObject.isNull("id")) {
					this.id = jsonObject.getString("id");
				}

				if (!jsonObject.isNull("oemId")) {
					this.oemId = jsonObject.getString("oemId");
				}

				if (!jsonObject.isNull("agentId")) {
					this.agentId = jsonObject.getString("agentId");
				}

				if (!jsonObject.isNull("company")) {
					this.company = jsonObject.getString("company");
				}

				if (!jsonObject.isNull("phone")) {
					this.phone = jsonObject.getString("phone");
				}

				if (!jsonObject.isNull("remark")) {
					this.remark = jsonObject.getString("remark");
				}

				if (!jsonObject.isNull("about")) {
					this.about = jsonObject.getString("about");
				}

				if (!jsonObject.isNull("alert")) {
					this.alert = jsonObject.getString("alert");
				}

				// The file is rewritten on every call, even when no key was present, using the
				// current values of all eight fields.
				FileOutputStream fileOutputStream = null;
				try {
					fileOutputStream = context.openFileOutput(
							"system.info", Context.MODE_PRIVATE);
					StringBuffer infoBuffer = new StringBuffer();
					infoBuffer.append(this.id).append("^");
					infoBuffer.append(this.oemId).append("^");
					infoBuffer.append(this.agentId).append("^");
					infoBuffer.append(this.company).append("^");
					infoBuffer.append(this.phone).append("^");
					infoBuffer.append(this.remark).append("^");
					infoBuffer.append(this.about).append("^");
					infoBuffer.append(this.alert);
					String info = infoBuffer.toString();
					String firstKey = KeyHolder.getFirstKey();
					String secondKey = KeyHolder.getSecondKey();
					String key = firstKey + secondKey;
					byte[] decodedKey = HexCodec.decode(key);
					byte[] data = info.getBytes("UTF-8");
					data = BlockCipher.encrypt(data, decodedKey);
					data = HexCodec.encode(data).getBytes("UTF-8");
					fileOutputStream.write(data);
				} catch (Exception e) {
				} finally {
					if (null != fileOutputStream) {
						try {
							fileOutputStream.close();
						} catch (IOException e) {
						}
					}
				}

				// The broadcast is sent after the write attempt whether or not the write
				// succeeded.
				Intent intent = new Intent("com.brivebex.kfupay.GET_ALERT");
				context.sendBroadcast(intent);

			} catch (JSONException e) {
			}
		}
	}

	public final String getAlert() {
		return this.alert;
	}
}
