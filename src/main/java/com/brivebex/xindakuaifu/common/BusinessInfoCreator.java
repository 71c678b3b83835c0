/*
 * Rebuilds a KFuPayBusinessInfo from a Parcel by reading five strings in a fixed order, which must
 * match the order the writer used, or fields land in the wrong members.
 */
package com.brivebex.xindakuaifu.common;

import android.os.Parcel;
import android.os.Parcelable;

final class BusinessInfoCreator implements Parcelable.Creator {

	BusinessInfoCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		KFuPayBusinessInfo info = new KFuPayBusinessInfo();
		info.businessId = parcel.readString();
		info.hotline = parcel.readString();
		info.content = parcel.readString();
		info.about = parcel.readString();
		info.telephone = parcel.readString();
		return info;
	}

	@Override
	public final Object[] newArray(int size) {
		return new KFuPayBusinessInfo[size];
	}
}
