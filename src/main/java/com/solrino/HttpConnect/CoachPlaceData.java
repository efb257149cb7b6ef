/*
 * Wraps a coach's training places; it has no code or message.
 */
package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/coach/fields/{coach_id}.
 */
public class CoachPlaceData {

	private List<CoachPlace> data;

	public List<CoachPlace> getData() {
		return data;
	}
}
