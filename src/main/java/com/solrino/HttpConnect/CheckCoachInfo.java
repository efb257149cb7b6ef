/*
 * Pairs a status code and message with a coach list. Its getters use lower-case names (getcode,
 * getmsg), unlike the other responses.
 */
package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of the coach search and the recommended coaches.
 */
public class CheckCoachInfo {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private List<Coach> coach;

	public int getcode() {
		return code;
	}

	public String getmsg() {
		return msg;
	}

	public List<Coach> getCoach() {
		return coach;
	}
}
