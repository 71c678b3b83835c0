/*
 * Holds one bank's id and display name; both stay null when built with the no-argument
 * constructor.
 */
package com.brivebex.xindakuaifu.common;

public final class BankEntry {

	private String bankId = null;               //银行ID
	private String bankName = null;             //银行名称
	
	public BankEntry()
	{
		
	}
	
	public BankEntry(String bankId, String bankName)
	{
		this.bankId = bankId;
		this.bankName = bankName;
	}

	public final String getBankName() {
		return bankName;
	}

	public final String getBankId() {
		return bankId;
	}

}
