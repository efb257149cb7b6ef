/*
 * A stand-in for Umeng's com.umeng.update.UmengUpdateAgent (the Umeng SDK and its update service
 * are not available here). There is no newer version to offer: update() reports UpdateStatus.No
 * with an empty UpdateResponse to the listener, on the main thread (UpdateStatus.NoneWifi instead
 * when checks are set to Wi-Fi only and the device is not on Wi-Fi).
 */
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static boolean sUpdateOnlyWifi = true;
	private static UmengUpdateListener sListener;

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
		sUpdateOnlyWifi = updateOnlyWifi;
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
		final int status = sUpdateOnlyWifi && !onWifi(context) ? UpdateStatus.NoneWifi : UpdateStatus.No;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onUpdateReturned(status, new UpdateResponse());
			}
		});
	}

	/** True on Wi-Fi, and also when the network state cannot be read (no permission). */
	@SuppressWarnings("deprecation")
	private static boolean onWifi(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return true;
		}
		try {
			NetworkInfo network = manager.getActiveNetworkInfo();
			return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
		} catch (SecurityException e) {
			return true;
		}
	}
}
