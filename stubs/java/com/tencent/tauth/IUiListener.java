/*
 * A stand-in for the QQ SDK's com.tencent.tauth.IUiListener (the SDK is not available here): told
 * how a QQ share ended.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
