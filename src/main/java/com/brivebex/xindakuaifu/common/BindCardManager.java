/*
 * Keeps the list of bound cards in memory, filled once from the private file "bindCard.info" when
 * getInstance first builds the singleton. addEntry and removeByCardNo change the list and then
 * rewrite the whole file through saveEntries. findByCardNo and getCardNos read only the list. Each
 * record is eight '-'-joined fields, and records are joined by '^'. The text is UTF-8 encoded,
 * encrypted with BlockCipher under the KeyHolder key, and stored as hex.
 */
package com.brivebex.xindakuaifu.common;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.brivebex.xindakuaifu.digest.HexCodec;
import com.brivebex.xindakuaifu.net.BlockCipher;
import com.brivebex.xindakuaifu.net.KeyHolder;

public final class BindCardManager {

	/**
	 * getInstance creates this once; later calls ignore the activity they pass.
	 */
	private static BindCardManager instance = null;

	/**
	 * Holds the application context, so the singleton keeps no reference to the activity it was
	 * built from.
	 */
	private Context context = null;

	/**
	 * Insertion order is kept, and it is the order written to the file and returned by getCardNos.
	 */
	private ArrayList entries = null; //CardInfo List

	private BindCardManager(Activity activity) {
		this.entries = new ArrayList();
		this.context = activity.getApplicationContext();
		// Loading runs on the caller's thread before the constructor returns.
		this.loadEntries();
	}

	public synchronized static BindCardManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new BindCardManager(activity);
		}
		return instance;
	}

	// The file holds hex text of the encrypted, '^'-separated card records
	private void loadEntries() {
		FileInputStream fileInputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		try {
			// On first run the file doesn't exist yet, so this throws FileNotFoundException, the
			// catch swallows it, and the list starts empty.
			fileInputStream = context.openFileInput("bindCard.info");
			int len = 0;
			// The whole file is collected first, because the hex decode and the decryption need
			// all of the text.
			while (-1 != (len = fileInputStream.read(buf))) {
				byteArrayOutputStream.write(buf, 0, len);
			}
			byteArrayOutputStream.close();
			String firstKey = KeyHolder.getFirstKey();
			String secondKey = KeyHolder.getSecondKey();
			// Key is the two KeyHolder parts joined, then hex-decoded; saveEntries derives it
			// the same way, so both must change together.
			String key = firstKey + secondKey;
			byte[] decodedKey = HexCodec.decode(key);
			// Hex text becomes bytes, the bytes are decrypted, and the result is read as UTF-8;
			// these are the steps of saveEntries in reverse.
			byte[] data = BlockCipher.decrypt(HexCodec.decode(byteArrayOutputStream.toString("UTF-8")), decodedKey);
			String decrypted = new String(data, "UTF-8");
			// Two cards give "A^B". A doubled '^' yields an empty string, which the check below
			// skips.
			String[] cardLines = decrypted.split("\\^");
			for (String cardLine : cardLines) {
				if (cardLine.length() == 0) {
					continue;
				}
				if (!cardLine.contains("-")) {
					continue;
				}
				// Fields are split on '-', so no stored value may contain '-' or '^'. Empty fields,
				// such as an empty ID number, are kept. Any record with fewer than eight parts
				// throws, and the catch ends loading, keeping only earlier cards.
				String[] cardParts = cardLine.split("-", -1);
				CardInfo card = new CardInfo();
				card.setCardNo(cardParts[0]);
				card.setCardType(cardParts[1]);
				card.setBankName(cardParts[2]);
				card.setHolderName(cardParts[3]);
				card.setExpiryDate(cardParts[4]);
				card.setCvv(cardParts[5]);
				card.setPhone(cardParts[6]);
				card.setIdNumber(cardParts[7]);
				entries.add(card);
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

	private void saveEntries() {
		FileOutputStream fileOutputStream = null;
		try {
			// MODE_PRIVATE replaces the old file, so every save writes the full list.
			fileOutputStream = context.openFileOutput(
					"bindCard.info", Context.MODE_PRIVATE);
			StringBuffer cardsBuffer = new StringBuffer();
			cardsBuffer.delete(0, cardsBuffer.length());
			for (int i = 0; i < entries.size(); i++) {
				// '^' goes only between records, so one card has no separator.
				if (i != 0) {
					cardsBuffer.append("^");
				}
				CardInfo cardInfo = (CardInfo) entries.get(i);
				StringBuffer sb = new StringBuffer();
				// The eight fields are written in the index order loadEntries reads them, so
				// changing the order needs the same change in both methods.
				sb.append(cardInfo.getCardNo()).append("-");
				sb.append(cardInfo.getCardType()).append("-");
				sb.append(cardInfo.getBankName()).append("-");
				sb.append(cardInfo.getHolderName()).append("-");
				sb.append(cardInfo.getExpiryDate()).append("-");
				sb.append(cardInfo.getCvv()).append("-");
				sb.append(cardInfo.getPhone()).append("-");
				sb.append(cardInfo.getIdNumber());
				cardsBuffer.append(sb.toString());
			}
			String cards = cardsBuffer.toString();
			String firstKey = KeyHolder.getFirstKey();
			String secondKey = KeyHolder.getSecondKey();
			String key = firstKey + secondKey;
			byte[] decodedKey = HexCodec.decode(key);
			byte[] data = cards.getBytes("UTF-8");
			data = BlockCipher.encrypt(data, decodedKey);
			// The bytes are encrypted and then hex-encoded, so the file holds only hex text.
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
	}

	/**
	 * No check is made for a card already in the list, so the same number can be added twice and
	 * findByCardNo returns the first.
	 */
	public final void addEntry(CardInfo entry) {
		if (null != entry) {
			entries.add(entry);
			this.saveEntries();
		}
	}

	public final CardInfo findByCardNo(String cardNo) {
		CardInfo ret = null;
		for (int i = 0; i < entries.size(); i++) {
			CardInfo entry = (CardInfo) entries.get(i);
			// The match ignores case. A null cardNo matches nothing, so the result is null.
			if (entry.getCardNo().equalsIgnoreCase(cardNo)) {
				ret = entry;
				break;
			}
		}
		return ret;
	}

	/**
	 * Removes only the first card whose number matches, then saves. A null or empty number does
	 * nothing.
	 */
	public final void removeByCardNo(String cardNo) {
		if ((null == cardNo) || (cardNo.length() == 0)) {
			return;
		}
		for (int i = 0; i < entries.size(); i++) {
			CardInfo entry = (CardInfo) entries.get(i);
			if (entry.getCardNo().equalsIgnoreCase(cardNo)) {
				// The method returns right after removing, so the index shift from the removal
				// never affects the loop.
				entries.remove(i);
				this.saveEntries();
				return;
			}
		}
		return;
	}

	public final String[] getCardNos() {
		if ((entries == null) || entries.size() == 0) {
			// Returns null rather than an empty array when there are no cards, so callers must
			// check for null.
			return null;
		}
		String[] cardNos = new String[entries.size()];
		for (int i = 0; i < entries.size(); i++) {
			cardNos[i] = ((CardInfo) entries.get(i)).getCardNo();
		}
		return cardNos;
	}

}
