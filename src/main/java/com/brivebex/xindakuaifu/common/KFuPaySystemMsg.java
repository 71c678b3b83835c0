/*
 * Parcelable system message with id, title, content, time and type, all plain strings.
 * writeToParcel writes them in that order, and SystemMsgCreator must read them back in the same
 * order.
 */
package com.brivebex.xindakuaifu.common;

import android.os.Parcel;
import android.os.Parcelable;

public class KFuPaySystemMsg implements Parcelable {
	
	String msgId = null;
	String msgTitle = null;
	String msgContent = null;
	String msgTime = null;
	String msgType = null;
	
	public final String getMsgId() {
		return msgId;
	}

	public final void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public final String getMsgTitle() {
		return msgTitle;
	}

	public final void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public final String getMsgContent() {
		return msgContent;
	}

	public final void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public final String getMsgTime() {
		return msgTime;
	}

	public final void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public final String getMsgType() {
		return msgType;
	}

	public final void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(msgId);
		dest.writeString(msgTitle);
		dest.writeString(msgContent);
		dest.writeString(msgTime);
		dest.writeString(msgType);
	}

	 /**
	  * Android looks up this field by the name CREATOR to rebuild the message, so it must stay
	  * public and static.
	  */
	 public static final Parcelable.Creator CREATOR = new SystemMsgCreator();
}
