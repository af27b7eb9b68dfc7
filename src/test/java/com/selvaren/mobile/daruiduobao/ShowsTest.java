/*
 * Tests three show lists built from PeriodsShowEntity rows. MainShowActivity lists everyone's
 * shows a page at a time and reloads on a pull, MyselfShowListActivity shows only the stored uid's
 * shows, and GoodsShowListActivity shows what it loaded.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.entity.PeriodsShowEntity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ShowsTest extends ShopTest {

	@Test
	public void everyonesShowsLoadTheNextPageAtTheEndAndRefreshOnPull() throws Exception {
		MainShowActivity shows = start(MainShowActivity.class, new Intent());
		final ListView list = (ListView) shows.findViewById(R.id.show_shopping_list);
		waitFor(() -> list.getAdapter() != null);
		// The first page holds 10 shows.
		assertEquals(10, rows(list).getCount());

		layout(shows, 8000); // the end of the first page shows: the second and last one loads
		waitFor(() -> rows(list).getCount() == 12);
		// 12 distinct ids show the second page added 2 shows without repeating any from the first.
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < 12; i++) {
			ids.add(((PeriodsShowEntity) rows(list).getItem(i)).getId());
		}
		assertEquals(12, ids.size());

		pull(list);
		// The pull reloads only the first page.
		waitFor(() -> rows(list).getCount() == 10);
	}

	@Test
	public void myShowsAreOnlyMine() throws Exception {
		// Only the uid preference is set, with no login, so the list is filtered by that stored
		// uid alone.
		prefs().edit().putString("uid", "1").commit();
		MyselfShowListActivity mine = start(MyselfShowListActivity.class, new Intent());
		final ListView list = (ListView) mine.findViewById(R.id.show_shopping_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(5, rows(list).getCount());
		for (int i = 0; i < 5; i++) {
			assertEquals("1", ((PeriodsShowEntity) rows(list).getItem(i)).getUserid());
		}
	}

	@Test
	public void theGoodsShowListShowsWhatItLoaded() throws Exception {
		GoodsShowListActivity shows = start(GoodsShowListActivity.class, new Intent());
		final ListView list = (ListView) shows.findViewById(R.id.show_shopping_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("再中一个电饭煲，送给朋友当礼物。", ((PeriodsShowEntity) list.getAdapter().getItem(0)).getContent());
	}
}
