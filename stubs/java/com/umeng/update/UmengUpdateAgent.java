/*
 * A stand-in for Umeng's com.umeng.update.UmengUpdateAgent (the Umeng SDK and its update service
 * are not available here). There is no newer version to offer: update() reports UpdateStatus.No
 * with an empty UpdateResponse to the listener, on the main thread.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener sListener;

	/** The stand-in checks on any network. */
	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	/** Checks for a newer version; the outcome goes to the listener, if one is set. */
	public static void update(Context context) {
		final UmengUpdateListener listener = sListener;
		if (listener == null) {
			return;
		}
		// Posts No without any network check, where Umeng's agent asks its update service.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onUpdateReturned(UpdateStatus.No, new UpdateResponse());
			}
		});
	}
}
