package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/s/message.
 */
public class CheckMessage {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private List<Message> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<Message> getData() {
		return data;
	}
}
