/*
 * Creates the shared WeChat API handle with the configured app ID and registers the app; api stays
 * null until RegToWx runs.
 */
package com.selvaren.mobile.comm;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinInterface {
	
	public static IWXAPI api;

	
	public static void RegToWx(Context context){
		api = WXAPIFactory.createWXAPI(context, CommParam.APP_ID, true);
		api.registerApp(CommParam.APP_ID);
	}

}
