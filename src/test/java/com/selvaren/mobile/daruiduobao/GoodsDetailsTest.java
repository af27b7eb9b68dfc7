/*
 * Checks GoodsDetailsActivity in its three states: an ongoing period with progress and shares
 * left, a sold-out period counting down, and a revealed period with its winning code. It then
 * follows the screens that details opens, and the intent extras each one receives. It also covers
 * the paged number list that loads more at the bottom, the past results and join records, the
 * image page, and the failure path when the server is down.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.entity.ChanYuEntity;
import com.selvaren.mobile.entity.PeriodsEntity;
import com.selvaren.mobile.tools.BottomScrollView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodsDetailsTest extends ShopTest {

	@Test
	public void anOngoingPeriodShowsItsProgressAndTheSharesLeft() throws Exception {
		GoodsDetailsActivity details = details("3", ""); // no period: the current one
		assertEquals("（第3期）小米手环", text(details, R.id.goods_no));
		assertEquals("38", text(details, R.id.residue_no));
		// The bar is expected at 24 for this period, alongside 38 shares left.
		assertEquals(24, ((ProgressBar) details.findViewById(R.id.progressBar)).getProgress());
		assertEquals(View.VISIBLE, details.findViewById(R.id.join_cart_layout).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.rv_daojishi).getVisibility());
	}

	@Test
	public void aRevealedPeriodShowsTheWinningCodeAndJoinOpensTheCurrentPeriod() throws Exception {
		GoodsDetailsActivity details = details("1", "1");
		assertEquals("往期揭晓", text(details, R.id.tv_ac_title));
		// A revealed period puts the winning code where a countdown would otherwise be.
		assertEquals("10000008", text(details, R.id.time_text));

		// Join on a past period reopens details for the same goods with an empty period, which
		// means the current one.
		details.findViewById(R.id.partake).performClick();
		Intent current = next(details);
		assertEquals(GoodsDetailsActivity.class.getName(), current.getComponent().getClassName());
		assertEquals("1", current.getStringExtra("goodsid"));
		assertEquals("", current.getStringExtra("qishu"));
	}

	@Test
	public void aSoldOutPeriodCountsDown() throws Exception {
		// The test server's buy is expected to answer null here, and the details checks rely on
		// that sale having happened.
		assertNull(server.buy(1, 1, 7)); // the last 7 shares of goods 1's period 6
		GoodsDetailsActivity details = details("1", "6");
		assertEquals("等待揭晓", text(details, R.id.tv_ac_title));
		// The pattern allows only 2 or 3 minutes left, so the countdown must have just started.
		assertTrue(text(details, R.id.time_text), text(details, R.id.time_text).matches("[23]分\\d+秒\\d+"));
	}

	@Test
	public void detailsOpenTheirScreens() throws Exception {
		GoodsDetailsActivity details = details("1", "1");
		// These two arrays run in parallel: clicking entries[i] must open screens[i]. A new entry
		// needs its screen at the same index.
		int[] entries = { R.id.see_nb, R.id.rules_game, R.id.text_img_layout, R.id.past_won_layout,
				R.id.show_list_layout, R.id.join_list_layout, R.id.share_img };
		Class<?>[] screens = { GoodsSeeNumberActivity.class, ComputingActivity.class, GoodsImgsActivity.class,
				GoodsPastResultActivity.class, GoodsShowListActivity.class, GoodsJoinListActivity.class,
				GoodsShareActivity.class };
		for (int i = 0; i < entries.length; i++) {
			details.findViewById(entries[i]).performClick();
			Intent intent = next(details);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Indexes 0 and 5 (numbers, join list) carry both the goods id and the period. Indexes
			// 2 and 3 (images, past results) carry only the id.
			if (i == 0 || i == 5) {
				assertEquals("1", intent.getStringExtra("id"));
				assertEquals("1", intent.getStringExtra("qishu"));
			} else if (i == 2 || i == 3) {
				assertEquals("1", intent.getStringExtra("id"));
			}
		}
	}

	@Test
	public void theNumbersLoadTheirNextPageAtTheBottom() throws Exception {
		Intent intent = new Intent().putExtra("id", "5").putExtra("qishu", "1");
		final GoodsSeeNumberActivity numbers = start(GoodsSeeNumberActivity.class, intent);
		waitFor(() -> text(numbers, R.id.tv_mynumber).length() > 0);
		assertTrue(text(numbers, R.id.tv_mynumber).startsWith("10000001,10000002,"));
		// The first page holds 20 numbers, from 10000001 upward, each followed by a comma.
		assertEquals(20, text(numbers, R.id.tv_mynumber).split(",").length);

		// Laying the screen out at 100 gives the scroll view a size. Scrolling far past its end
		// then loads the next page, 40 numbers in all, ending with 10000040.
		layout(numbers, 100);
		((BottomScrollView) numbers.findViewById(R.id.bsc_number)).scrollTo(0, 100000);
		waitFor(() -> text(numbers, R.id.tv_mynumber).split(",").length == 40);
		assertTrue(text(numbers, R.id.tv_mynumber).endsWith("10000040,"));
	}

	@Test
	public void pastResultsJoinRecordsAndImagesOfAGoods() throws Exception {
		final GoodsPastResultActivity past = start(GoodsPastResultActivity.class, new Intent().putExtra("id", "1"));
		final ListView periods = (ListView) past.findViewById(R.id.past_list);
		waitFor(() -> periods.getAdapter() != null);
		// Past periods come newest first, so item 0 is period 5 with its winner and code.
		assertEquals(5, periods.getAdapter().getCount());
		PeriodsEntity last = (PeriodsEntity) periods.getAdapter().getItem(0);
		assertEquals("5", last.getQishu());
		assertEquals("一元梦想", last.getNickname());
		assertEquals("10000003", last.getWinningcode());

		Intent intent = new Intent().putExtra("id", "1").putExtra("qishu", "1");
		final GoodsJoinListActivity joins = start(GoodsJoinListActivity.class, intent);
		final ListView records = (ListView) joins.findViewById(R.id.join_list);
		waitFor(() -> records.getAdapter() != null);
		// Period 1 has 3 join records. The newest bought 3 shares.
		assertEquals(3, records.getAdapter().getCount());
		ChanYuEntity newest = (ChanYuEntity) records.getAdapter().getItem(0);
		assertEquals("一元梦想", newest.getNickname());
		assertEquals("3", newest.getCount());

		GoodsImgsActivity images = start(GoodsImgsActivity.class, new Intent().putExtra("id", "1"));
		assertEquals("http://shop-api.example/api.php?c=Goods&a=show&id=1",
				shadowOf((WebView) images.findViewById(R.id.web_imgs)).getLastLoadedUrl());
	}

	@Test
	public void aFailedLoadClosesTheDialogAndSaysSo() throws Exception {
		// With the server stopped, the details load fails. The dialog must be dismissed and not
		// left spinning.
		server.stop();
		start(GoodsDetailsActivity.class, new Intent().putExtra("goodsid", "3").putExtra("qishu", ""));
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
