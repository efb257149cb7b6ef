/*
 * A stand-in for the Alipay payment client com.alipay.sdk.app.PayTask (the client and its payment
 * service are not available here). pay() answers in Alipay's result format: unpaid (resultStatus
 * 6001, the user left the payment) unless a test has called setPaidForTest(true), then paid
 * (resultStatus 9000). Nothing in the app calls setPaidForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean sPaidForTest;

	/**
	 * The activity is ignored here, while Alipay's PayTask uses it to show its payment pages.
	 */
	public PayTask(Activity activity) {
	}

	/** For tests only: whether later pay() calls answer paid. */
	public static void setPaidForTest(boolean paid) {
		sPaidForTest = paid;
	}

	/** Pays the order described by orderInfo; returns the result string. */
	public String pay(String orderInfo) {
		if (sPaidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
