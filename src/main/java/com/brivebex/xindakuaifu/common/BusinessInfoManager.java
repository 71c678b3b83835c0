package com.brivebex.xindakuaifu.common;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton caching business info as plain text in "business.info". The constructor starts a
 * background fetch from the server.
 */
public final class BusinessInfoManager {

	private static BusinessInfoManager instance = null;

	Context context = null;

	volatile ArrayList businesses = null; //KFuPayBusinessInfo List

	/**
	 * The cached list is loaded before the fetcher starts, so it is available until a server reply
	 * replaces it.
	 */
	private BusinessInfoManager(Activity activity) {
		businesses = new ArrayList();
		context = activity.getApplicationContext();
		this.loadBusinesses();
		BusinessInfoFetcher fetcher = new BusinessInfoFetcher(this);
		fetcher.start();
	}

	public synchronized static BusinessInfoManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new BusinessInfoManager(activity);
		}
		return instance;
	}

	private void loadBusinesses() {
		FileInputStream fileInputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		try {

			fileInputStream = context.openFileInput("business.info");
			int len = 0;
			while (-1 != (len = fileInputStream.read(buf))) {
				byteArrayOutputStream.write(buf, 0, len);
			}
			byteArrayOutputStream.close();
			String decrypted = byteArrayOutputStream.toString("UTF-8");
			// Records are split on '^' and fields on '_', so a value containing '_' shifts later
			// fields; the last field, the telephone, keeps its own. A record with fewer than five parts
			// throws, and the catch ends loading, keeping earlier records.
			String[] businessLines = decrypted.split("\\^");
			this.businesses.clear();
			for (String businessLine : businessLines) {
				String[] businessParts = businessLine.split("_", 5);
				KFuPayBusinessInfo info = new KFuPayBusinessInfo();
				info.setBusinessId(businessParts[0]);
				info.setHotline(businessParts[1]);
				info.setContent(businessParts[2]);
				info.setAbout(businessParts[3]);
				info.setTelephone(businessParts[4]);
				businesses.add(info);
			}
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

	/**
	 * Returns the current list. An update fills a new list and then puts it in place, so a list
	 * once returned does not change.
	 */
	public final ArrayList getBusinesses() {
		return this.businesses;
	}

	/**
	 * A null or empty array leaves the list and the file unchanged.
	 */
	public final synchronized void updateFromJson(JSONArray jsonArray) {
		if ((null != jsonArray) && (jsonArray.length() != 0)) {
			ArrayList businesses = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// The JSON "type" becomes the business id; the other keys name their fields.
					String businessId = jsonObject.getString("type");
					String hotline = jsonObject.getString("hotline");
					String content = jsonObject.getString("content");
					String about = jsonObject.getString("about");
					String telephone = jsonObject.getString("telephone");
					KFuPayBusinessInfo info = new KFuPayBusinessInfo(businessId,
							hotline, content, about, telephone);
					businesses.add(info);
				} catch (JSONException e) {
				}
			}

			// If no object parsed, the list and the file keep their old contents.
			if (businesses.size() == 0) {
				return;
			}
			this.businesses = businesses;
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = context.openFileOutput("business.info",
						Context.MODE_PRIVATE);
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < businesses.size(); i++) {
					if (i != 0) {
						sb.append("^");
					}
					KFuPayBusinessInfo info = (KFuPayBusinessInfo) businesses
							.get(i);
					sb.append(info.getBusinessId()).append("_").append(info.getHotline()).append("_")
							.append(info.getContent()).append("_")
							.append(info.getAbout()).append("_")
							.append(info.getTelephone());
				}
				String businessText = sb.toString();
				fileOutputStream.write(businessText.getBytes("UTF-8"));
			} catch (Exception e) {
			} finally {
				if (null != fileOutputStream) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
}
