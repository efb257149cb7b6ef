/*
 * Read-only name and address of one place where a coach trains.
 */
package com.solrino.HttpConnect;

/**
 * A training place of a coach.
 */
public class CoachPlace {

	private String name;
	private String address;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
