/*
 * A stand-in for Umeng's com.umeng.update.UpdateResponse (the Umeng SDK is not available here):
 * what an update check found. The app reads version, which stays empty when there is no newer
 * version.
 */
package com.umeng.update;

public class UpdateResponse {
	/** The newer version's name, or null when there is none. */
	public String version;
}
