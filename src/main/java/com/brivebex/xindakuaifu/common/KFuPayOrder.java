/*
 * Parcelable order record holding twelve strings, among them order number, amount, rate and
 * status. writeToParcel writes all twelve in declaration order, and OrderCreator has to read them
 * in that same order. orderNo, productCode, currency, createTime and payTime have no setters, so
 * only code in this package can fill them.
 */
package com.brivebex.xindakuaifu.common;

import android.os.Parcel;
import android.os.Parcelable;

public class KFuPayOrder implements Parcelable {
	
	String orderNo = null;
	String serverOrderId = null;
	String productCode = null;
	String productName = null;
	String currency = null;
	String createTime = null;
	String payTime = null;
	/**
	 * Amounts and rates are kept as text; nothing here parses, checks or rounds them.
	 */
	String money = null;
	String rate = null;
	String remark = null;
	String orderTime = null;
	String status = null;
	
	public final String getOrderNo() {
		return orderNo;
	}
	
	public final void setServerOrderId(String serverOrderId) {
		this.serverOrderId = serverOrderId;
	}

	public final String getServerOrderId() {
		return serverOrderId;
	}

	public final void setProductName(String productName) {
		this.productName = productName;
	}

	public final String getProductName() {
		return productName;
	}

	public final void setMoney(String money) {
		this.money = money;
	}
	public final String getCurrency() {
		return currency;
	}
	
	public final void setRate(String rate) {
		this.rate = rate;
	}

	public final String getCreateTime() {
		return createTime;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getPayTime() {
		return payTime;
	}

	public final void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	
	public final String getMoney() {
		return money;
	}

	public final void setStatus(String status) {
		this.status = status;
	}
	
	public final String getRate() {
		return rate;
	}

	public final String getRemark() {
		return remark;
	}

	public final String getOrderTime() {
		return orderTime;
	}
	
	public final String getStatus() {
		return status;
	}
	
	/**
	 * 0 declares that no file descriptors are written to the parcel.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderNo);
		dest.writeString(serverOrderId);
		dest.writeString(productCode);
		dest.writeString(productName);
		dest.writeString(currency);
		dest.writeString(createTime);
		dest.writeString(payTime);
		dest.writeString(money);
		dest.writeString(rate);
		dest.writeString(remark);
		dest.writeString(orderTime);
		// A new field must be written here and read in OrderCreator at the same position, or every
		// later field shifts.
		dest.writeString(status);
	}

	 public static final Parcelable.Creator CREATOR = new OrderCreator();

}
