package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/district/list.
 */
public class District_result {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private List<District> district;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<District> getDistrict() {
		return district;
	}
}
