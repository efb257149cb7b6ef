package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/coach/fields/{coach_id}.
 */
public class CoachPlaceData {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private List<CoachPlace> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<CoachPlace> getData() {
		return data;
	}
}
