package com.solrino;

/**
 * Constants shared by the screens.
 */
public class Constant {

	/** A mainland mobile number: 11 digits, starting with 1 and then 3 to 9. */
	public static final String MOBILE_REG = "^1[3-9]\\d{9}$";
}
