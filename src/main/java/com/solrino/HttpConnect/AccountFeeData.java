/*
 * Pairs the status code and message with the fee table, which is read through getData().
 */
package com.solrino.HttpConnect;

/**
 * Response of topdriver/s/account/fees.
 */
public class AccountFeeData {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private AccountFee data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public AccountFee getData() {
		return data;
	}
}
