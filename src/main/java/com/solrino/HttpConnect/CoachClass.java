/*
 * Describes one bookable slot, whose id is the value sent to book it. Alongside coach_id it
 * carries copies of the coach's name, photo and pass rate. Unlike the other fields, date and which
 * are public as well as having getters.
 */
package com.solrino.HttpConnect;

/**
 * A class slot of a coach: one date and period (which) of one subject, and how many
 * students booked it.
 */
public class CoachClass {

	/** Schedule id, sent when the slot is booked. */
	private int id;
	private int coach_id;
	private String coach_name;
	private String coach_photo_url;
	private int coach_pass_rate;
	/** 2 or 3. */
	private int subject;
	/** Day of the class, in milliseconds since the epoch. */
	public long date;
	/** 0 morning, 1 afternoon, 2 evening. */
	public int which;
	/** Students booked; 4 is full. */
	private int count;

	public int getId() {
		return id;
	}

	public int getCoach_id() {
		return coach_id;
	}

	public String getCoach_name() {
		return coach_name;
	}

	public String getCoach_photo_url() {
		return coach_photo_url;
	}

	public int getCoach_pass_rate() {
		return coach_pass_rate;
	}

	public int getSubject() {
		return subject;
	}

	public long getDate() {
		return date;
	}

	public int getWhich() {
		return which;
	}

	/**
	 * Compare with 4 to tell whether a slot is full; for example 3 leaves one place.
	 */
	public int getCount() {
		return count;
	}
}
