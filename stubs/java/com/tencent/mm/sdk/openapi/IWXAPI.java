// Stand-in for the WeChat SDK, which is not served here: no WeChat app exists, so the API only
// keeps what it is sent (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
