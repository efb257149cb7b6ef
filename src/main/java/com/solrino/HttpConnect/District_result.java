/*
 * Wraps the district list in a field named district.
 */
package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/district/list.
 */
public class District_result {

	private List<District> district;

	public List<District> getDistrict() {
		return district;
	}
}
