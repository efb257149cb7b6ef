/*
 * Read-only exam session. Its id is the value sent to book it, and it carries the time, the place
 * and the school contact for display.
 */
package com.solrino.HttpConnect;

/**
 * An exam session.
 */
public class Exam {

	/** Exam schedule id, sent when the exam is booked. */
	private int id;
	/** 1 to 4. */
	private int subject;
	/** Start time, in milliseconds since the epoch. */
	private long date;
	private String address;
	private String school_name;
	/** Person in charge. */
	private String contact;
	private String phone;

	public int getId() {
		return id;
	}

	public int getSubject() {
		return subject;
	}

	/**
	 * In milliseconds, so it can be passed straight to TimeUtils.getTime.
	 */
	public long getDate() {
		return date;
	}

	public String getAddress() {
		return address;
	}

	public String getSchool_name() {
		return school_name;
	}

	public String getContact() {
		return contact;
	}

	public String getPhone() {
		return phone;
	}
}
