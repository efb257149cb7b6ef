/*
 * Pairs a status code with the message list; there is no message text field here.
 */
package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/s/message.
 */
public class CheckMessage {

	/** 1 means success. */
	private int code;
	private List<Message> data;

	public int getCode() {
		return code;
	}

	public List<Message> getData() {
		return data;
	}
}
