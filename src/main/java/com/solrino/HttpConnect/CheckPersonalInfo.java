package com.solrino.HttpConnect;

/**
 * Personal information response: the user's profile.
 */
public class CheckPersonalInfo {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private User data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public User getData() {
		return data;
	}
}
