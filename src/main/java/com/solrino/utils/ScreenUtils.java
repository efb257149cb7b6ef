/*
 * Reads the display width in pixels from the context's resources.
 */
package com.solrino.utils;

import android.content.Context;

/**
 * Screen measurements.
 */
public class ScreenUtils {

	/** The screen's width in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
