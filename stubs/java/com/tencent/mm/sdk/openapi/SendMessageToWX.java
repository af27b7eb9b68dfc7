// Stand-in for the WeChat SDK, which is not served here: the share request, a plain holder.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {
		public static final int WXSceneSession = 0;	// friends
		public static final int WXSceneTimeline = 1;	// moments
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
