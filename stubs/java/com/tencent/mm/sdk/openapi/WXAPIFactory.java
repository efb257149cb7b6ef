/*
 * A stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (the SDK is not available
 * here). The WeChat client is not installed here, so the IWXAPI it makes says so and sends
 * nothing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		// Says WeChat is missing and sends nothing on any device, where the SDK's handle works
		// with the installed client.
		return new IWXAPI() {
			@Override
			public boolean isWXAppInstalled() {
				return false;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				// No WeChat client to hand the request to.
				return false;
			}
		};
	}
}
