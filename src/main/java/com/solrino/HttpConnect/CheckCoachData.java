package com.solrino.HttpConnect;

/**
 * Response of topdriver/coach/{coach_id}.
 */
public class CheckCoachData {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private Coach coach;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Coach getCoach() {
		return coach;
	}
}
