/*
 * A stand-in for the Weibo SDK's com.sina.weibo.sdk.api.WeiboMessage (the SDK is not available
 * here): the message of a share request.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
	public WebpageObject mediaObject;
}
