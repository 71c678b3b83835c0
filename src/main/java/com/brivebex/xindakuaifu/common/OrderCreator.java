package com.brivebex.xindakuaifu.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads twelve strings in a fixed order that the writer must match, or every later field lands in
 * the wrong member. The amount travels as a string.
 */
final class OrderCreator implements Parcelable.Creator {

	OrderCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		KFuPayOrder order = new KFuPayOrder();
		order.orderNo = parcel.readString();
		order.productName = parcel.readString();
		order.productCode = parcel.readString();
		order.amount = parcel.readString();
		order.currency = parcel.readString();
		order.createTime = parcel.readString();
		order.payTime = parcel.readString();
		order.status = parcel.readString();
		order.channel = parcel.readString();
		order.notifyUrl = parcel.readString();
		order.returnUrl = parcel.readString();
		order.sign = parcel.readString();
		return order;
	}

	@Override
	public final Object[] newArray(int size) {
		return new KFuPayOrder[size];
	}
}
