/*
 * Shares one shape across several calls. code and msg come with every call, and each call fills
 * the one list among data, coach and student that the class comment names for it.
 */
package com.solrino.HttpConnect;

import java.util.List;

/**
 * Common response: code and message, plus the payload of the calls that have one.
 * data: get3DaysStatus (topdriver/s/schedule/table/{subject}), one row per day and period.
 * coach: followsCoach. student: followsStudent.
 */
public class CommonData {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	/** Slots of today and the next two days, one per day and period. */
	private List<CoachClass> data;
	/** Followed coaches. */
	private List<Coach> coach;
	/** Followed students. */
	private List<User> student;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Three days times three periods per day gives up to nine slots here.
	 */
	public List<CoachClass> getData() {
		return data;
	}

	public List<Coach> getCoach() {
		return coach;
	}

	public List<User> getStudent() {
		return student;
	}
}
