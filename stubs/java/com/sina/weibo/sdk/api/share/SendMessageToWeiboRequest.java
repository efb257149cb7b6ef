/*
 * A stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest (the SDK
 * is not available here): the request that shares a message on Weibo.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest {
	public String transaction;
	public WeiboMessage message;
}
