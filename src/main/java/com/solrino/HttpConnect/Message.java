/*
 * Carries one notification's title, content and send time; id and type are held only as fields,
 * with no getters.
 */
package com.solrino.HttpConnect;

/**
 * A notification of the user. Also a row of the local database (xUtils), keyed by the
 * server's message id.
 */
public class Message {

	/** Server id of the message, the table's primary key. */
	private int id;
	/** Tab of the message list: 1, 2 or 0. */
	private int type;
	private String title;
	private String content;
	/** Time sent, in milliseconds since the epoch. */
	private long datetime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	/**
	 * In milliseconds since the epoch, so it can go straight to TimeUtils.getTime.
	 */
	public long getDatetime() {
		return datetime;
	}
}
