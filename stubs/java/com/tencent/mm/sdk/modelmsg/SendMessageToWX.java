/*
 * A stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.SendMessageToWX (the SDK is not
 * available here): the request that shares a message to a chat or to the timeline.
 */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

	public static class Req {
		/** Share to a chat session. */
		public static final int WXSceneSession = 0;
		/** Share to the timeline (Moments). */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
