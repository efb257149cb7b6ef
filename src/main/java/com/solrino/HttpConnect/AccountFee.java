/*
 * Carries the fee table as read-only amounts in yuan.
 */
package com.solrino.HttpConnect;

/**
 * Fees in yuan.
 */
public class AccountFee {

	/** Subject 1, paid in one sum. */
	private int test_fee_1;
	/** One lesson of subject 2. */
	private int lesson_fee_2;
	/** One lesson of subject 3. */
	private int lesson_fee_3;
	/** Enrolment tuition. */
	private int tuition_fee;
	/** Enrolment insurance. */
	private int insurance_fee;
	/** Discount of the enrolment for an invitation code. */
	private int promotion_fee;
	/** Enrolment total to pay: tuition + insurance - promotion. */
	private int enroll_fee;

	public int getTest_fee_1() {
		return test_fee_1;
	}

	public int getLesson_fee_2() {
		return lesson_fee_2;
	}

	public int getLesson_fee_3() {
		return lesson_fee_3;
	}

	public int getTuition_fee() {
		return tuition_fee;
	}

	public int getInsurance_fee() {
		return insurance_fee;
	}

	public int getPromotion_fee() {
		return promotion_fee;
	}

	/**
	 * Returned as sent, not recomputed here. For example, tuition 3000, insurance 200 and
	 * promotion 100 give a total of 3100; this getter does no arithmetic.
	 */
	public int getEnroll_fee() {
		return enroll_fee;
	}
}
