/*
 * Builds a WeChat web-page message with the app name and a fixed description and sends it through
 * the shared API object. It registers that object first when it is still null.
 */
package com.selvaren.mobile.tools;

import android.content.Context;

import com.selvaren.mobile.comm.WeixinInterface;
import com.selvaren.mobile.daruiduobao.R;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * Shares the app as a web page to WeChat: flag 0 to friends (session), 1 to moments (timeline).
 */
public class WeiXin {
	public static final String SHARE_URL = "http://shop.example/";
	private Context context;

	public WeiXin(Context context) {
		this.context = context;
	}

	public void share2weixin(int flag) {
		// Registers lazily, so sharing works even if nothing registered earlier.
		if (WeixinInterface.api == null) {
			WeixinInterface.RegToWx(context);
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = SHARE_URL;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = context.getString(R.string.app_name);
		msg.description = "一元夺宝，好礼等你来拿！";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds gives each request its own transaction string.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Only flag 0 sends to a chat. Every other value, not just 1, goes to the timeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		WeixinInterface.api.sendReq(req);
	}
}
