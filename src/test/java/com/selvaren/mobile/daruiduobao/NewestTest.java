/*
 * Tests the newest tab of MainActivity, whose list of draws is loaded a page at a time from the
 * test server. newestList switches to the tab and waits until the list has an adapter. The first
 * test checks paging from 10 to 14 rows and back to 10 on a pull, and the item click that opens
 * GoodsDetailsActivity with goodsid and qishu. The other tests check that the list redraws on a
 * timer only while the tab is shown, and that a recycled row never keeps an earlier draw's
 * picture.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.entity.TheNewestEntity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class NewestTest extends ShopTest {

	/** Opens the newest tab and waits for its first page. */
	private static ListView newestList(MainActivity home) throws Exception {
		home.findViewById(R.id.tab_newest).performClick();
		settle();
		final ListView list = (ListView) home.findViewById(R.id.newest_list);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void newestTabListsTheDrawsPageByPageAndOpensOne() throws Exception {
		framesTakeNoTime();
		MainActivity home = home();
		final ListView list = newestList(home);
		// The first page holds 10 draws.
		assertEquals(10, rows(list).getCount());
		TheNewestEntity first = (TheNewestEntity) rows(list).getItem(0);
		assertEquals("1", first.getStatus());
		assertEquals("10000003", first.getWinningcode());

		layout(home, 4000); // the end of the first page shows: the second and last one loads
		// 14 rows means the second page added 4.
		waitFor(() -> rows(list).getCount() == 14);
		assertEquals("10000008", ((TheNewestEntity) rows(list).getItem(13)).getWinningcode());

		pull(list);
		// A pull reloads from the first page, so the second page's rows are dropped and 10 remain.
		waitFor(() -> rows(list).getCount() == 10);

		// row 1 of the list is the first draw: the list's first row is its pull header
		list.performItemClick(null, 1, 1);
		Intent details = next(home);
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1", details.getStringExtra("goodsid"));
		// goodsid and qishu come from the draw in list row 1, passed as strings.
		assertEquals("5", details.getStringExtra("qishu"));
	}

	@Test
	public void theListRedrawsInOneLoopWhileTheTabIsShown() throws Exception {
		framesTakeNoTime();
		MainActivity home = home();
		final ListView list = newestList(home);
		layout(home, 4000); // a second answer: the second page
		waitFor(() -> rows(list).getCount() == 14);
		server.stop(); // no more pictures arrive to redraw the list
		settle();
		// A one-element array lets the anonymous observer change a count that the test reads
		// afterwards.
		final int[] redraws = { 0 };
		rows(list).registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redraws[0]++;
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Ten onChanged calls in 100 ms of main-looper time come from the list's own redraw loop
		// alone, since no pictures arrive any more.
		assertEquals(10, redraws[0]);

		home.findViewById(R.id.tab_main_page).performClick();
		settle();
		// The count is reset after the switch, so the 0 below shows the loop stopped once another
		// tab was shown.
		redraws[0] = 0;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(0, redraws[0]);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aReusedRowShowsNoOtherDrawsPicture() throws Exception {
		framesTakeNoTime();
		MainActivity home = home();
		final ListView list = newestList(home);
		final ListAdapter rows = rows(list);
		final String first = ((TheNewestEntity) rows.getItem(0)).getImage();
		// The row is built once and then rebound for position 0 until it shows the first picture,
		// so it holds that picture when it is reused.
		final View row = rows.getView(0, null, list);
		waitFor(() -> shows(rows.getView(0, row, list).findViewById(R.id.the_newest_img), first));
		View reused = rows.getView(rows.getCount() - 1, row, list); // another goods, not drawn before
		assertFalse(shows(reused.findViewById(R.id.the_newest_img), first));
	}
}
