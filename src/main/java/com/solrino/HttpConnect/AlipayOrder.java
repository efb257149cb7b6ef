/*
 * Carries the signed order string returned by the server, read-only.
 */
package com.solrino.HttpConnect;

/**
 * An order created on the server, to be handed to the payment client.
 */
public class AlipayOrder {

	/** Signed order string for the payment client's pay call. */
	private String order_info;

	public String getOrder_info() {
		return order_info;
	}
}
