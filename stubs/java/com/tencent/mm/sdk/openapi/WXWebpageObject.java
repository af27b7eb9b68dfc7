// Stand-in for the WeChat SDK, which is not served here: a shared web page, a plain holder.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
