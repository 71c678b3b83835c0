package com.brivebex.xindakuaifu.common;

public final class CardInfo {
	
	private String cardNo = null;
	private String cardHolder = null;
	private String bankId = null;
	private String bankName = null;
	private String expiryDate = null;
	private String cvv = null;
	private String phone = null;
	private String idNumber = null;

	public final String getCardNo() {
		return cardNo;
	}

	public final void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public final String getCardHolder() {
		return cardHolder;
	}

	public final void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public final String getBankId() {
		return bankId;
	}

	public final void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public final String getBankName() {
		return bankName;
	}

	public final void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public final String getExpiryDate() {
		return expiryDate;
	}

	public final void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public final String getCvv() {
		return cvv;
	}

	public final void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getIdNumber() {
		return idNumber;
	}

	public final void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
}
