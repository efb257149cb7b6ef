/*
 * Pairs a status code and message with the user's training appointments, each with its coach and
 * the coach's rating.
 */
package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/s/learn/history.
 */
public class CheckTrainingHistory {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private List<TrainingHistory> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<TrainingHistory> getData() {
		return data;
	}
}
