/*
 * Rebuilds a KFuPaySystemMsg from a Parcel by reading five strings in a fixed order, which must
 * match the order the writer used, or fields land in the wrong members.
 */
package com.brivebex.xindakuaifu.common;

import android.os.Parcel;
import android.os.Parcelable;

final class SystemMsgCreator implements Parcelable.Creator {

	SystemMsgCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		KFuPaySystemMsg msg = new KFuPaySystemMsg();
		msg.msgId = parcel.readString();
		msg.msgTitle = parcel.readString();
		msg.msgContent = parcel.readString();
		msg.msgTime = parcel.readString();
		msg.msgType = parcel.readString();
		return msg;
	}

	@Override
	public final Object[] newArray(int size) {
		return new KFuPaySystemMsg[size];
	}
}
