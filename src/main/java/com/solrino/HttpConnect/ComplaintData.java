package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/s/suggest/history.
 */
public class ComplaintData {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private List<Complaint> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<Complaint> getData() {
		return data;
	}
}
