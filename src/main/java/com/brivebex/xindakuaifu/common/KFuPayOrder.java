package com.brivebex.xindakuaifu.common;

import android.os.Parcel;
import android.os.Parcelable;

public class KFuPayOrder implements Parcelable {
	
	String orderNo = null;
	String productName = null;
	String productCode = null;
	String amount = null;
	String currency = null;
	String createTime = null;
	String payTime = null;
	String status = null;
	String channel = null;
	String notifyUrl = null;
	String returnUrl = null;
	String sign = null;
	
	public final String getOrderNo() {
		return orderNo;
	}
	
	public final void setProductName(String productName) {
		this.productName = productName;
	}

	public final String getProductName() {
		return productName;
	}

	public final void setAmount(String amount) {
		this.amount = amount;
	}

	public final String getAmount() {
		return amount;
	}

	public final void setStatus(String status) {
		this.status = status;
	}
	public final String getCurrency() {
		return currency;
	}
	
	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final String getCreateTime() {
		return createTime;
	}

	public final void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public final String getPayTime() {
		return payTime;
	}

	public final void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	
	public final String getStatus() {
		return status;
	}

	public final void setSign(String sign) {
		this.sign = sign;
	}
	
	public final String getChannel() {
		return channel;
	}

	public final String getNotifyUrl() {
		return notifyUrl;
	}

	public final String getReturnUrl() {
		return returnUrl;
	}
	
	public final String getSign() {
		return sign;
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderNo);
		dest.writeString(productName);
		dest.writeString(productCode);
		dest.writeString(amount);
		dest.writeString(currency);
		dest.writeString(createTime);
		dest.writeString(payTime);
		dest.writeString(status);
		dest.writeString(channel);
		dest.writeString(notifyUrl);
		dest.writeString(returnUrl);
		dest.writeString(sign);
	}

	 public static final Parcelable.Creator CREATOR = new OrderCreator();

}
