/*
 * Pairs the server message with classmates' comments, reusing the Comment type of the coach
 * comment list.
 */
package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/s/appoint/others/{appoint_id}: other students' comments on
 * the same class.
 */
public class OtherComemntData {

	/** Message from the server, shown to the user. */
	private String msg;
	private List<Comment> data;

	public String getMsg() {
		return msg;
	}

	public List<Comment> getData() {
		return data;
	}
}
