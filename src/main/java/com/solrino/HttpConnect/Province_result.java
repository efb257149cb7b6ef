package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/province/list.
 */
public class Province_result {

	/** 1 means success. */
	private int code;
	/** Message from the server, shown to the user. */
	private String msg;
	private List<Province> province;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<Province> getProvince() {
		return province;
	}
}
