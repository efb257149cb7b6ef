/*
 * Looks up the app's own package with no optional flags and returns its version name. The checked
 * lookup exception is rethrown as an unchecked one, so callers need no try block.
 */
package com.solrino.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class AppUtils {

	/** The versionName of the app's manifest. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed.
			throw new IllegalStateException(e);
		}
	}
}
