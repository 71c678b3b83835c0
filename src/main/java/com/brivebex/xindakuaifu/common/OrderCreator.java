package com.brivebex.xindakuaifu.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads twelve strings in a fixed order that the writer must match, or every later field lands in
 * the wrong member. The money travels as a string.
 */
final class OrderCreator implements Parcelable.Creator {

	OrderCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		KFuPayOrder order = new KFuPayOrder();
		order.orderNo = parcel.readString();
		order.serverOrderId = parcel.readString();
		order.productCode = parcel.readString();
		order.productName = parcel.readString();
		order.currency = parcel.readString();
		order.createTime = parcel.readString();
		order.payTime = parcel.readString();
		order.money = parcel.readString();
		order.rate = parcel.readString();
		order.remark = parcel.readString();
		order.orderTime = parcel.readString();
		order.status = parcel.readString();
		return order;
	}

	@Override
	public final Object[] newArray(int size) {
		return new KFuPayOrder[size];
	}
}
