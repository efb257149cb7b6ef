/*
 * Pairs the order call's status code and message with the created order, whose signed string goes
 * to the payment client.
 */
package com.solrino.HttpConnect;

/**
 * Response of topdriver/s/account/order.
 */
public class AlipayData {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private AlipayOrder data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public AlipayOrder getData() {
		return data;
	}
}
