/*
 * Read-only appointment record. Its id is the value the appoint_id requests carry, for commenting
 * and for classmates' comments. It nests the full Coach together with the coach's feedback.
 */
package com.solrino.HttpConnect;

/**
 * A training appointment of the user.
 */
public class TrainingHistory {

	/** Appointment id. */
	private int id;
	private Coach coach;
	/** 2 or 3. */
	private int subject;
	private String school_name;
	/** Day of the class, in milliseconds since the epoch. */
	private long date;
	/** The coach's comment on the student, null while there is none. */
	private String coach_comment;
	/** 0 not rated, 1 keep practising, 3 ready for the exam. */
	private int coach_rating;

	public int getId() {
		return id;
	}

	public Coach getCoach() {
		return coach;
	}

	public int getSubject() {
		return subject;
	}

	public String getSchool_name() {
		return school_name;
	}

	public long getDate() {
		return date;
	}

	/**
	 * Null until the coach writes a comment, so check for null before showing it.
	 */
	public String getCoach_comment() {
		return coach_comment;
	}

	public int getCoach_rating() {
		return coach_rating;
	}
}
