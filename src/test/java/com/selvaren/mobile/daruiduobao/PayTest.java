/*
 * Tests GoodsPayActivity, which is started with payData and payTotal extras. payData lists goods
 * ids and share counts, and payTotal gives the sum. pay starts the screen and waits until the
 * balance text has loaded. The seeded users differ in balance: user 3 has 0, user 2 has 50 and
 * user 1 has 200. The tests cover the recharge offer, a purchase that empties the cart row and
 * opens the records, a refused oversized purchase, and the toasts shown when the server is
 * stopped.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selvaren.mobile.ShopTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends ShopTest {

	private static GoodsPayActivity pay(String data, String total) throws Exception {
		Intent intent = new Intent().putExtra("payData", data).putExtra("payTotal", total);
		final GoodsPayActivity pay = start(GoodsPayActivity.class, intent);
		waitFor(() -> text(pay, R.id.tv_yue).length() > 0);
		return pay;
	}

	@Test
	public void aShortBalanceOffersARecharge() throws Exception {
		login(3); // balance 0
		// The total of 2 is above the balance of 0, so the button offers a recharge and the hint
		// is shown.
		GoodsPayActivity pay = pay("[{goodsId:1,num:2}]", "2");
		assertEquals("去充值", text(pay, R.id.button_recharge));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_tishi).getVisibility());
		pay.findViewById(R.id.button_recharge).performClick();
		assertEquals(MyselfRechargeActivity.class.getName(), next(pay).getComponent().getClassName());
	}

	@Test
	public void enoughBalanceBuysEmptiesTheCartRowAndOpensTheRecords() throws Exception {
		String cookie = login(2); // balance 50
		// The same goods and count go into the cart first, so the purchase can be seen clearing
		// that cart row.
		call("ShopCart", "add", "id", "3", "num", "5", "cookie", cookie);
		final GoodsPayActivity pay = pay("[{goodsId:3,num:5}]", "5");
		assertEquals("￥50.00", text(pay, R.id.tv_yue));
		assertEquals("确认支付", text(pay, R.id.button_recharge));
		pay.findViewById(R.id.button_recharge).performClick();
		waitFor(pay::isFinishing);
		assertEquals("购买成功，请查看我的订单", ShadowToast.getTextOfLatestToast());
		assertEquals(MyselfShopRecordActivity.class.getName(), next(pay).getComponent().getClassName());

		// 50 minus the total of 5 leaves 45.
		assertTrue(profile(cookie).contains("\"balance\":45"));
		assertTrue(call("ShopCart", "index", "cookie", cookie).contains("\"shopCart\":[]"));
		String records = call("User", "chanyu", "cookie", cookie);
		// The records text is the failure message, and the check matches goods 3 in period 3 with
		// 5 shares.
		assertTrue(records, records.contains("\"goods_id\":3,\"qishu\":3,") && records.contains("\"num\":5,"));
	}

	@Test
	public void moreSharesThanAreLeftAreRefused() throws Exception {
		String cookie = login(1);
		final GoodsPayActivity pay = pay("[{goodsId:1,num:8}]", "8"); // 7 shares left
		pay.findViewById(R.id.button_recharge).performClick();
		waitFor(() -> "购买失败".equals(ShadowToast.getTextOfLatestToast()));
		// The refused purchase leaves the balance at 200.
		assertTrue(profile(cookie).contains("\"balance\":200"));
	}

	@Test
	public void aFailedPurchaseOrBalanceLoadSaysSo() throws Exception {
		login(2);
		Intent intent = new Intent().putExtra("payData", "[{goodsId:3,num:5}]").putExtra("payTotal", "5");
		// The controller is kept so the screen can be paused and resumed after the server stops.
		ActivityController<GoodsPayActivity> controller = Robolectric.buildActivity(GoodsPayActivity.class, intent).setup();
		final GoodsPayActivity pay = controller.get();
		waitFor(() -> text(pay, R.id.tv_yue).length() > 0);
		// The server stops only after the balance has loaded, so it is the pay request that fails.
		server.stop();
		pay.findViewById(R.id.button_recharge).performClick();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		// After the network failure no dialog may remain showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Resuming loads the balance again, and with the server down it fails and reports that.
		controller.pause().resume();
		waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
