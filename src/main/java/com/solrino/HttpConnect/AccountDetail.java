/*
 * Holds one account-history entry as parsed from the server, exposing its type, yuan amount,
 * description and time read-only.
 */
package com.solrino.HttpConnect;

/**
 * A line of the account history.
 */
public class AccountDetail {

	/** 1 code reward, 2 learning reward, 3 withdrawal, 4 top-up, 5 payment. */
	private int type;
	/** Amount in yuan. */
	private int money;
	private String description;
	/** In milliseconds since the epoch. */
	private long datetime;

	public int getType() {
		return type;
	}

	public int getMoney() {
		return money;
	}

	public String getDescription() {
		return description;
	}

	public long getDatetime() {
		return datetime;
	}
}
