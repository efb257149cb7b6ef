/*
 * A stand-in for Umeng's com.umeng.update.UpdateStatus (the Umeng SDK is not available here): the
 * outcomes an update check reports to UmengUpdateListener.
 */
package com.umeng.update;

public class UpdateStatus {
	/** The installed version is the newest. */
	public static final int No = 1;
	/** Not checked: checks run on Wi-Fi only and the device is not on Wi-Fi. */
	public static final int NoneWifi = 2;
}
