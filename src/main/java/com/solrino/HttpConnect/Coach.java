/*
 * Read-only coach profile as parsed from the server, nested in searches, follows, training history
 * and single-coach lookups.
 */
package com.solrino.HttpConnect;

/**
 * A coach.
 */
public class Coach {

	private int id;
	private String name;
	private String photo_url;
	/** Pass rate of the coach's students, in percent. */
	private int pass_rate;
	/** Average rating, 0 to 5. */
	private float rating;
	/** Introduction of the coach. */
	private String about;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	/**
	 * A whole percent; for example 85 means 85 of every 100 students passed.
	 */
	public int getPass_rate() {
		return pass_rate;
	}

	public float getRating() {
		return rating;
	}

	public String getAbout() {
		return about;
	}
}
