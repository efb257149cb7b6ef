/*
 * Pairs a status code and message with a single progress record of lesson counts and stage.
 */
package com.solrino.HttpConnect;

/**
 * Response of topdriver/s/progress.
 */
public class CheckProgress {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private Progress data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Progress getData() {
		return data;
	}
}
