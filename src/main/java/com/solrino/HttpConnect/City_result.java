package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/city/list.
 */
public class City_result {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private List<City> city;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<City> getCity() {
		return city;
	}
}
