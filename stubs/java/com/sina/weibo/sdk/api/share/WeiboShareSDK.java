/*
 * A stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.WeiboShareSDK (the SDK is not
 * available here). The Weibo client is not installed here, so the IWeiboShareAPI it makes says so,
 * cannot register and sends nothing.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		// Reports no Weibo client and sends nothing on any device, where the SDK's handle works
		// with the installed client.
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return false;
			}

			@Override
			public boolean isWeiboAppInstalled() {
				return false;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
				// No Weibo client to hand the request to.
				return false;
			}
		};
	}
}
