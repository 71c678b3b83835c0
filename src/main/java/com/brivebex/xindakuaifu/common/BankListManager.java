/*
 * Process-wide cache of the bank list, seeded from the private file bank.info and refreshed from
 * the server by BankListFetcher threads. The first getInstance call builds the singleton, reads
 * the file on the calling thread, then starts a fetch; refresh starts another. updateBanks swaps
 * in a new list and rewrites the file as comma-separated id-name pairs.
 */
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

public final class BankListManager {
	
	private static BankListManager instance = null;
	
	Context context = null;
	/**
	 * Raw list of BankEntry; volatile so a list swapped in on a fetcher thread is seen by other
	 * threads.
	 */
	volatile ArrayList banks = null;
	
	private BankListManager(Activity activity) {
		// The application context is kept rather than the activity, so the singleton does not hold
		// a screen alive.
		this.context = activity.getApplicationContext();
		banks = new ArrayList();
		
		loadFromFile();
		
		new BankListFetcher(this).start();
	}
	
	public static synchronized BankListManager getInstance(Activity activity) {
		if(instance == null) {
			instance = new BankListManager(activity);
		}
		
		return instance;
	}
	
	private void loadFromFile() { 
		FileInputStream inStream = null;  
		ByteArrayOutputStream bytearrayOutputStream = new ByteArrayOutputStream();    
		byte[] buffer = new byte[1024];  
		int length = -1;  
		
		try{
			inStream = context.openFileInput("bank.info");
			while((length = inStream.read(buffer)) != -1)   {
				   bytearrayOutputStream.write(buffer, 0, length);  
			}
			bytearrayOutputStream.close();
			
			String value = bytearrayOutputStream.toString("UTF-8");
			
			// Example file content: 01-Bank A,02-Bank B. A name containing a comma is split into
			// broken items.
			String[] items = value.split(",");
			
			banks.clear();
			
			for(String item: items) {
				// Limit 2 keeps later hyphens inside the name. An item without a hyphen throws,
				// and the catch drops the rest of the file but keeps the entries read so far.
				String[] itemPieces = item.split("-", 2);
				BankEntry entry = new BankEntry(itemPieces[0], itemPieces[1]);
				banks.add(entry);
			}
			
		} catch(Exception e) {
		} finally {
			try {
				if(inStream != null) {
					inStream.close();
				}
				
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Returns the current list object itself; a caller holding it does not see a later updateBanks
	 * until it calls this again.
	 */
	public ArrayList getBanks() {
		return banks;
	}
	
	public synchronized void updateBanks(JSONArray array) {
		if(array == null || array.length() == 0) {
			return;
		}
		
		// This local list shadows the field, so the field is swapped only once the new list is
		// complete.
		ArrayList banks = new ArrayList();
		
		for(int i = 0; i < array.length(); i++) {
			
			try {
				JSONObject item = array.getJSONObject(i);
				
				String bankId = null;
				if(false == item.isNull("id")) {
					bankId = item.getString("id");
				}
				String bankName = null;
				if(false == item.isNull("bankName")) {
					bankName = item.getString("bankName");
				}
				
				// Entries with a missing, null or empty id or name are skipped rather than stored.
				if(bankId == null || bankId.length() == 0
						|| bankName == null || bankName.length() == 0) {
					continue;
				}
				
				BankEntry entry = new BankEntry(bankId, bankName);
				banks.add(entry);
				
			} catch (JSONException e) {
				continue;
			}
		}
		
		// If no entry survives, the old list and the old file stay as they were.
		if(banks.size() == 0) {
			return;
		}
		this.banks = banks;
		
		FileOutputStream outStream = null;  
		
		try {
			// MODE_PRIVATE replaces the previous file contents.
			outStream = context.openFileOutput("bank.info", Context.MODE_PRIVATE); 
			
			StringBuffer value = new StringBuffer();
			
			for(int i = 0; i < banks.size(); i++) {
				if(i != 0) {
					value.append(",");
				}
				
				BankEntry entry = (BankEntry) banks.get(i);
				// For example, id 01 and name Bank A are written as 01-Bank A, the format
				// loadFromFile splits back apart.
				value.append(entry.getBankId() + "-" + entry.getBankName());
				
			}
			
			outStream.write(value.toString().getBytes("UTF-8"));
			
		} catch(Exception e) {
		} finally {		
			try {
				if(outStream != null) {
					outStream.close();
				}			
			} catch (IOException e) {
			}
		}
	}
	
	public void refresh() {
		new BankListFetcher(this).start();
	}
}
