/*
 * A stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboShareAPI (the SDK is not
 * available here): the app's handle to the Weibo client, with the calls the app makes.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
	/** Registers the app with the Weibo client; false when that is not possible. */
	boolean registerApp();

	/** Whether the Weibo client is installed on this device. */
	boolean isWeiboAppInstalled();

	/** Hands the request to the Weibo client; false when it could not be sent. */
	boolean sendRequest(Activity activity, SendMessageToWeiboRequest request);
}
