package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/s/test/query: next week's exams.
 */
public class BookExam {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private List<Exam> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<Exam> getData() {
		return data;
	}
}
