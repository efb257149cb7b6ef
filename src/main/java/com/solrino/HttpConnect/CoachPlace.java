package com.solrino.HttpConnect;

/**
 * A training place of a coach.
 */
public class CoachPlace {

	private int id;
	private String name;
	private String address;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
