/*
 * Wraps the city list in a field named city.
 */
package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/city/list.
 */
public class City_result {

	private List<City> city;

	public List<City> getCity() {
		return city;
	}
}
