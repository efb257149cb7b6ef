/*
 * Read-only id and name pair, with lower-case getters like City and Province.
 */
package com.solrino.HttpConnect;

/**
 * One district row of the register spinners.
 */
public class District {

	private int id;
	private String name;

	public int getid() {
		return id;
	}

	public String getname() {
		return name;
	}
}
