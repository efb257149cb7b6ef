/*
 * Read-only id and name pair for one province.
 */
package com.solrino.HttpConnect;

/**
 * One province row of the register spinners.
 */
public class Province {

	private int id;
	private String name;

	public int getid() {
		return id;
	}

	public String getname() {
		return name;
	}
}
