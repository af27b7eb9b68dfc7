// Stand-in for the WeChat SDK, which is not served here: the API it makes keeps the app id it was
// registered with and every request it was sent, so a caller can see them; sendReq returns true.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi(appId);
	}

	public static class StandInApi implements IWXAPI {
		public final String appId;
		public String registeredAppId;
		public final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

		StandInApi(String appId) {
			this.appId = appId;
		}

		public boolean registerApp(String appId) {
			registeredAppId = appId;
			return true;
		}

		public boolean sendReq(SendMessageToWX.Req req) {
			sent.add(req);
			return true;
		}
	}
}
