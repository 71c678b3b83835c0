/*
 * Mutable holder for one bank card's details: number, type, bank, holder, expiry date, CVV, phone
 * and id number. Every field starts null. Each setter stores its argument unchanged, with no
 * validation or formatting.
 */
package com.brivebex.xindakuaifu.common;

public final class CardInfo {
	
	/**
	 * Card and phone numbers are kept as strings, so leading zeros are preserved.
	 */
	private String cardNo = null;
	private String cardType = null;
	private String bankName = null;
	private String holderName = null;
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

	public final String getCardType() {
		return cardType;
	}

	public final void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public final String getBankName() {
		return bankName;
	}

	public final void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public final String getHolderName() {
		return holderName;
	}

	public final void setHolderName(String holderName) {
		this.holderName = holderName;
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
