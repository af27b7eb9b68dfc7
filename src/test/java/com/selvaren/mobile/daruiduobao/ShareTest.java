/*
 * Tests the sharing screens. home() loads the home answer, which sets CommParam.SHARE_TIMES, and
 * SharingActivity then shows that count and an amount and starts GoodsShareActivity. The second
 * test taps both WeChat buttons and reads back what the API object kept in WeixinInterface.api
 * recorded.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.comm.WeixinInterface;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;

public class ShareTest extends ShopTest {

	@Test
	public void sharingShowsTheShareTimesAndMoneyOfTheHomeAnswer() throws Exception {
		// SHARE_TIMES is a static, so the home answer has to be loaded before SharingActivity
		// reads it.
		home();
		assertEquals("3", CommParam.SHARE_TIMES);

		SharingActivity sharing = start(SharingActivity.class, new Intent());
		// The text itself is the failure message.
		assertTrue(text(sharing, R.id.tv_share1), text(sharing, R.id.tv_share1).contains("可分享3次"));
		assertTrue(text(sharing, R.id.tv_share2), text(sharing, R.id.tv_share2).contains("1.00元"));
		sharing.findViewById(R.id.button_share).performClick();
		assertEquals(GoodsShareActivity.class.getName(), next(sharing).getComponent().getClassName());
	}

	@Test
	public void friendsAndMomentsReachWeChat() throws Exception {
		GoodsShareActivity share = start(GoodsShareActivity.class, new Intent());
		share.findViewById(R.id.weixin_img).performClick();
		share.findViewById(R.id.weixin_img2).performClick();

		// The cast API object records the app id it was registered with and each request sent, in
		// order.
		WXAPIFactory.StandInApi wechat = (WXAPIFactory.StandInApi) WeixinInterface.api;
		assertEquals(CommParam.APP_ID, wechat.registeredAppId);
		assertEquals(2, wechat.sent.size());
		// Sent requests follow tap order: the first button shares to a chat session, the second to
		// the timeline.
		assertEquals(SendMessageToWX.Req.WXSceneSession, wechat.sent.get(0).scene);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, wechat.sent.get(1).scene);
		assertEquals("夺宝", wechat.sent.get(0).message.title);
	}
}
