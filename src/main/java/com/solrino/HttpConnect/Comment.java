/*
 * Read-only student comment on a class. The student comes as a User, so the name and photo arrive
 * with the rating, the subject and the class day.
 */
package com.solrino.HttpConnect;

/**
 * A student's comment on a class.
 */
public class Comment {

	private User student;
	private String student_comment;
	/** 1 to 5. */
	private int student_rating;
	/** 2 or 3. */
	private int subject;
	/** Day of the class, in milliseconds since the epoch. */
	private long date;

	public User getStudent() {
		return student;
	}

	public String getStudent_comment() {
		return student_comment;
	}

	public int getStudent_rating() {
		return student_rating;
	}

	public int getSubject() {
		return subject;
	}

	public long getDate() {
		return date;
	}
}
