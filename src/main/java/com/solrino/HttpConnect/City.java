/*
 * Read-only id and name pair; the getters use lower-case names.
 */
package com.solrino.HttpConnect;

/**
 * One city row of the register spinners.
 */
public class City {

	private int id;
	private String name;

	public int getid() {
		return id;
	}

	public String getname() {
		return name;
	}
}
