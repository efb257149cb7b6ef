package com.solrino.HttpConnect;

/**
 * Plain result of a request: code and message only.
 */
public class Result {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
