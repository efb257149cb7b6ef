package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/s/appoint/others/{appoint_id}: other students' comments on
 * the same class.
 */
public class OtherComemntData {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private List<Comment> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<Comment> getData() {
		return data;
	}
}
