/*
 * Wraps a single coach's details in a field named coach.
 */
package com.solrino.HttpConnect;

/**
 * Response of topdriver/coach/{coach_id}.
 */
public class CheckCoachData {

	private Coach coach;

	public Coach getCoach() {
		return coach;
	}
}
