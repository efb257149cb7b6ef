/*
 * Turns a bitmap into PNG bytes held in memory and can free the bitmap afterwards.
 */
package net.sourceforge.simcpux;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for the WeChat share code.
 */
public class Util {

	/**
	 * The bitmap as PNG bytes, for a message's thumbnail. Recycles the bitmap afterwards when
	 * needRecycle is true.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		// Recycling must come after compress, because a recycled bitmap's pixels can no longer be
		// read.
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}
}
