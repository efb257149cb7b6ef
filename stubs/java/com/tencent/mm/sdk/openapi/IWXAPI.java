/*
 * A stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (the SDK is not available
 * here): the app's handle to the WeChat client, with the two calls the app makes.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
	/** Whether the WeChat client is installed on this device. */
	boolean isWXAppInstalled();

	/** Hands the request to the WeChat client; false when it could not be sent. */
	boolean sendReq(SendMessageToWX.Req req);
}
