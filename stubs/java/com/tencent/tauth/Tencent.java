/*
 * A stand-in for the QQ SDK's com.tencent.tauth.Tencent (the SDK is not available here). The QQ
 * client is not installed here, so shareToQQ and shareToQzone share nothing and tell the listener
 * onError, with a UiError saying so.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

	/** The error code this stand-in reports when the QQ client is missing. */
	public static final int ERROR_APP_NOT_INSTALLED = -6;

	private final String mAppId;

	private Tencent(String appId) {
		mAppId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** Shares params to a QQ friend; here it fails because QQ is not installed. */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		notInstalled(listener, "shareToQQ");
	}

	/** Shares params to Qzone; here it fails because QQ is not installed. */
	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		notInstalled(listener, "shareToQzone");
	}

	/**
	 * Both shares fail at once through onError on any device, where the QQ SDK hands them to the
	 * QQ client.
	 */
	private void notInstalled(IUiListener listener, String call) {
		if (listener != null) {
			listener.onError(new UiError(ERROR_APP_NOT_INSTALLED, "未安装QQ客户端",
					call + " (app id " + mAppId + "): the QQ client is not installed"));
		}
	}
}
