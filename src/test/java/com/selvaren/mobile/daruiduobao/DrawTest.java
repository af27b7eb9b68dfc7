/*
 * Checks the draw once a period sells out, and how its winning code is made. Buying the last
 * shares through GoodsPayActivity makes the home slot, the newest tab and the details screen show
 * a countdown. After the server ends its countdowns, a pull refresh reveals a code. The second
 * test recomputes a seeded period's code from its purchase times.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.entity.TheNewestEntity;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;

public class DrawTest extends ShopTest {

	@Test
	public void aPeriodSoldOutCountsDownOnHomeAndInTheNewestThenReveals() throws Exception {
		framesTakeNoTime();
		login(1);
		Intent intent = new Intent().putExtra("payData", "[{goodsId:1,num:7}]").putExtra("payTotal", "7");
		final GoodsPayActivity pay = start(GoodsPayActivity.class, intent); // the last 7 shares of period 6
		// Waits for the confirm label, which shows that the order has loaded before the pay button
		// is clicked.
		waitFor(() -> text(pay, R.id.button_recharge).equals("确认支付"));
		pay.findViewById(R.id.button_recharge).performClick();
		waitFor(pay::isFinishing);

		final MainActivity home = home();
		// The first newest slot on home changes from a winning code to a minutes-seconds
		// countdown.
		waitFor(() -> text(home, R.id.tv_newest_01).matches("\\d+分\\d+秒\\d+"));
		home.findViewById(R.id.tab_newest).performClick();
		settle();
		final ListView newest = (ListView) home.findViewById(R.id.newest_list);
		waitFor(() -> newest.getAdapter() != null);
		TheNewestEntity draw = (TheNewestEntity) rows(newest).getItem(0);
		assertEquals("6", draw.getQishu());
		// Status "2" is the waiting state with a countdown; after the reveal it becomes "1".
		assertEquals("2", draw.getStatus());
		assertTrue(draw.getCountdown() > 0);
		assertEquals("等待揭晓", text(details("1", "6"), R.id.tv_ac_title));
		// Selling out opened the next period. Its number, 7, is cut from the "（第N期）" prefix of the
		// current details title.
		assertEquals("7", text(details("1", ""), R.id.goods_no).replaceAll("（第(\\d+)期）.*", "$1"));

		server.endCountdowns();
		pull(newest);
		waitFor(() -> "1".equals(((TheNewestEntity) rows(newest).getItem(0)).getStatus()));
		String code = ((TheNewestEntity) rows(newest).getItem(0)).getWinningcode();
		// With 10 shares, the code must lie in 10000001..10000010, which is exactly the range the
		// pattern allows.
		assertTrue(code, code.matches("100000(0[1-9]|10)"));
		GoodsDetailsActivity revealed = details("1", "6");
		assertEquals("往期揭晓", text(revealed, R.id.tv_ac_title));
		assertEquals(code, text(revealed, R.id.time_text));
	}

	@Test
	public void theWinningCodeIs10000001PlusTheSumOfThePurchaseTimesModTheShares() throws Exception {
		SimpleDateFormat china = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		china.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// Each purchase time is parsed as GMT+8 milliseconds since the epoch. The code is 10000001
		// plus the sum modulo the 10 shares.
		long sum = 0; // goods 1 (10 shares), period 1, as the seed bought it
		for (String time : new String[] { "10:01:02.113", "10:20:45.870", "11:02:13.004" }) {
			sum += china.parse("2025-03-01 " + time).getTime();
		}
		assertEquals(String.valueOf(10000001 + sum % 10), text(details("1", "1"), R.id.time_text));
	}
}
