/*
 * Wraps the province list in a field named province.
 */
package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/province/list.
 */
public class Province_result {

	private List<Province> province;

	public List<Province> getProvince() {
		return province;
	}
}
