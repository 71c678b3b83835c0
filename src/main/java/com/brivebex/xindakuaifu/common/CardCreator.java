/*
 * Rebuilds a KFuPayCard from a Parcel by reading five strings in a fixed order, which must match
 * the order the writer used, or fields land in the wrong members.
 */
package com.brivebex.xindakuaifu.common;

import android.os.Parcel;
import android.os.Parcelable;

final class CardCreator implements Parcelable.Creator {

	CardCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		KFuPayCard card = new KFuPayCard();
		card.cardNo = parcel.readString();
		card.deviceId = parcel.readString();
		card.random = parcel.readString();
		card.encryptedTrack = parcel.readString();
		card.expiryDate = parcel.readString();
		return card;
	}

	@Override
	public final Object[] newArray(int size) {
		return new KFuPayCard[size];
	}
}
