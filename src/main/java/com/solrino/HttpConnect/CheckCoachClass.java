/*
 * Pairs a status code and message with a list of coach class slots, each with its schedule id and
 * booking count.
 */
package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of the calls that list class slots.
 */
public class CheckCoachClass {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private List<CoachClass> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<CoachClass> getData() {
		return data;
	}
}
