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
 * Singleton caching the product list as plain text in "product.info". It is refreshed from the
 * server at construction and by refreshFromServer.
 */
public final class ProductManager {

	private static ProductManager instance = null;

	Context context = null;

	volatile ArrayList products = null; // Products List

	private ProductManager(Activity activity) {
		products = new ArrayList();
		context = activity.getApplicationContext();
		this.loadProducts();
		ProductFetcher fetcher = new ProductFetcher(this);
		fetcher.start();
	}

	public synchronized static ProductManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new ProductManager(activity);
		}
		return instance;
	}

	private void loadProducts() {
		FileInputStream fileInputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		try {

			fileInputStream = context.openFileInput("product.info");
			int len = 0;
			while (-1 != (len = fileInputStream.read(buf))) {
				byteArrayOutputStream.write(buf, 0, len);
			}
			byteArrayOutputStream.close();
			String decrypted = byteArrayOutputStream.toString("UTF-8");
			// Records are split on ',' and id from name at the first '-', so "7-A-B" gives name
			// "A-B". A record with fewer than two parts throws, and the catch stops loading.
			String[] commodityLines = decrypted.split(",");
			this.products.clear();
			for (String commodityLine : commodityLines) {
				String[] commodityParts = commodityLine.split("-", 2);
				ProductItem info = new ProductItem(commodityParts[0],
						commodityParts[1]);
				products.add(info);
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
	public final ArrayList getProducts() {
		return this.products;
	}

	public final synchronized void updateFromJson(JSONArray jsonArray) {
		if ((null != jsonArray) && (jsonArray.length() != 0)) {
			ArrayList products = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String commodityId = null;
					if (!jsonObject.isNull("id")) {
						commodityId = jsonObject.getString("id");
					}
					String commodityName = null;
					if (!jsonObject.isNull("name")) {
						commodityName = jsonObject.getString("name");
					}
					// Only objects with a non-empty id and name are kept.
					if ((commodityId != null) && (commodityId.length() != 0)
							&& (commodityName != null)
							&& (commodityName.length() != 0)) {
						ProductItem info = new ProductItem(commodityId,
								commodityName);
						products.add(info);
					}
				} catch (JSONException e) {
				}
			}

			// If every object was rejected, the list and the file keep their old contents.
			if (products.size() == 0) {
				return;
			}
			this.products = products;
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = context.openFileOutput("product.info",
						Context.MODE_PRIVATE);
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < products.size(); i++) {
					if (i != 0) {
						sb.append(",");
					}
					ProductItem product = (ProductItem) products.get(i);
					sb.append(product.getId() + "-" + product.getName());
				}
				String commodities = sb.toString();
				fileOutputStream.write(commodities.getBytes("UTF-8"));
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

	/**
	 * Each call starts a new thread; overlapping updates take turns.
	 */
	public final void refreshFromServer() {
		ProductFetcher fetcher = new ProductFetcher(this);
		fetcher.start();
	}
}
