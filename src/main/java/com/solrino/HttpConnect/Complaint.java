/*
 * Read-only record of one submitted suggestion, with its text, its submission time and the
 * school's reply if there is one.
 */
package com.solrino.HttpConnect;

/**
 * A suggestion the user submitted.
 */
public class Complaint {

	private String title;
	private String content;
	/** Answer of the school, null while there is none. */
	private String reply;
	/** Time submitted, in milliseconds since the epoch. */
	private long datetime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	/**
	 * A null value marks a suggestion that has not been answered yet.
	 */
	public String getReply() {
		return reply;
	}

	public long getDatetime() {
		return datetime;
	}
}
