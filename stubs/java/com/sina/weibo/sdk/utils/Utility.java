/*
 * A stand-in for the Weibo SDK's com.sina.weibo.sdk.utils.Utility (the SDK is not available here),
 * with the one helper the app calls.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

	/** A new random identifier: 32 hex digits. */
	public static String generateGUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
