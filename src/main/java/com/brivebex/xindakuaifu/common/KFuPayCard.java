package com.brivebex.xindakuaifu.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 刷卡或手输得到的银行卡，在界面之间传递。
 */
public final class KFuPayCard implements Parcelable {

	public static final Parcelable.Creator CREATOR = new CardCreator();

	String cardNo = null;
	String deviceId = null;
	String random = null;
	String encryptedTrack = null;
	String expiryDate = null;

	public KFuPayCard() {
	}

	/**
	 * The reader's callback hands over (device id, random, encrypted track, card number, expiry).
	 */
	public KFuPayCard(String deviceId, String random, String encryptedTrack, String cardNo, String expiryDate) {
		this.deviceId = deviceId;
		this.random = random;
		this.encryptedTrack = encryptedTrack;
		this.cardNo = cardNo;
		this.expiryDate = expiryDate;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getExpired() {
		return expiryDate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(cardNo);
		parcel.writeString(deviceId);
		parcel.writeString(random);
		parcel.writeString(encryptedTrack);
		parcel.writeString(expiryDate);
	}
}
