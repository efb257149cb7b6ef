package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/coach/comments.
 */
public class CommentData {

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
