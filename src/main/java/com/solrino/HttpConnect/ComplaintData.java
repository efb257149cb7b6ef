/*
 * Wraps the list of past suggestions, with no code or message.
 */
package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/s/suggest/history.
 */
public class ComplaintData {

	private List<Complaint> data;

	public List<Complaint> getData() {
		return data;
	}
}
