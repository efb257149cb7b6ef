/*
 * Wraps next week's exam sessions with the server message; it has no status code field.
 */
package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/s/test/query: next week's exams.
 */
public class BookExam {

	/** Message from the server, shown to the user. */
	private String msg;
	private List<Exam> data;

	public String getMsg() {
		return msg;
	}

	public List<Exam> getData() {
		return data;
	}
}
