/*
 * A stand-in for Umeng's com.umeng.update.UmengUpdateListener (the Umeng SDK is not available
 * here): told the outcome of UmengUpdateAgent.update on the main thread.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	/** status is one of UpdateStatus's values. */
	void onUpdateReturned(int status, UpdateResponse updateResponse);
}
