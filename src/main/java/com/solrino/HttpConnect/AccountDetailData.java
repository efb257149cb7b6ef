/*
 * Wraps the account-history list with the server's message; unlike most responses it has no code
 * field.
 */
package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/s/account/detail.
 */
public class AccountDetailData {

	/** Message from the server, shown to the user. */
	private String msg;
	private List<AccountDetail> data;

	public String getMsg() {
		return msg;
	}

	public List<AccountDetail> getData() {
		return data;
	}
}
