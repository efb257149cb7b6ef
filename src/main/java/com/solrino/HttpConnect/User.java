/*
 * Carries a student profile as the server sends it, read through getters. Only status_fee has a
 * setter, so the cached user can be marked paid without a new profile request. The token is sent
 * only in the login response, so a profile from topdriver/s/me has no token.
 */
package com.solrino.HttpConnect;

/**
 * A student account as the server sends it (login, topdriver/s/me), and the student shown
 * in comments and follows.
 */
public class User {

	private String name;
	/** Student number shown as 学员编号. */
	private String code;
	private String phone;
	private String photo_url;
	private String address;
	private String signature;
	/** 1 male, 0 female. */
	private int gender;
	/** The student's own promotion code. */
	private String invitation_code;
	/** 1 once enrolment is complete, else 0. */
	private int status;
	/** 1 once the enrolment fee is paid, else 0. */
	private int status_fee;
	/** Account balance in yuan. */
	private int balance;
	private String school_name;
	/** Access token; sent only in the login response. */
	private String token;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public String getAddress() {
		return address;
	}

	public String getSignature() {
		return signature;
	}

	public int getGender() {
		return gender;
	}

	public String getInvitation_code() {
		return invitation_code;
	}

	public int getStatus() {
		return status;
	}

	public int getStatus_fee() {
		return status_fee;
	}

	/** Marks the enrolment fee paid in the cached user (the pay screen, on a paid answer). */
	public void setStatus_fee(int status_fee) {
		this.status_fee = status_fee;
	}

	/**
	 * Whole yuan as an int, so fractions of a yuan cannot be held here.
	 */
	public int getBalance() {
		return balance;
	}

	public String getSchool_name() {
		return school_name;
	}

	public String getToken() {
		return token;
	}
}
