/*
 * A stand-in for Umeng's com.umeng.update.UpdateStatus (the Umeng SDK is not available here): the
 * outcome an update check reports to UmengUpdateListener.
 */
package com.umeng.update;

public class UpdateStatus {
	/** The installed version is the newest. */
	public static final int No = 1;
}
