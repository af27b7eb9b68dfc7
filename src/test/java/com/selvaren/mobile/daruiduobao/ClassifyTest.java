/*
 * Checks that the category list, both on the all-goods tab of MainActivity and on
 * MainClassifyActivity, loads four categories. Tapping a row opens MainFiveActivity with that
 * category's title and type, while the all-goods entry sends no type. A further test stops the
 * server and expects a failure toast with the loading dialog closed on both screens.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.selvaren.mobile.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ClassifyTest extends ShopTest {

	/** Waits for the categories, then checks a row and "all goods" open the goods list. */
	private static void opensTheGoodsOfARowAndOfAll(Activity screen) throws Exception {
		final ListView list = (ListView) screen.findViewById(R.id.classify_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(4, list.getAdapter().getCount());

		// Position 2 is the third category. Its type extra is "3", and the test expects that value
		// to reach the goods list.
		list.performItemClick(null, 2, 2);
		Intent row = next(screen);
		assertEquals(MainFiveActivity.class.getName(), row.getComponent().getClassName());
		assertEquals("家用电器", row.getStringExtra("title"));
		assertEquals("3", row.getStringExtra("type"));

		screen.findViewById(R.id.all_goods_layout).performClick();
		Intent all = next(screen);
		assertEquals("全部商品", all.getStringExtra("title"));
		// The goods list takes a missing type to mean all categories.
		assertNull(all.getStringExtra("type"));
	}

	@Test
	public void allGoodsTabListsTheCategories() throws Exception {
		MainActivity home = home();
		home.findViewById(R.id.tab_allgoods).performClick();
		settle();
		assertEquals(R.drawable.allgoods_select, shadowIcon(home, R.id.tab_allgoods));
		opensTheGoodsOfARowAndOfAll(home);
	}

	@Test
	public void aFailedRequestClosesTheDialogAndSaysSo() throws Exception {
		server.stop();
		start(MainClassifyActivity.class, new Intent());
		// The first toast comes from MainClassifyActivity. The count then reaching 2 shows that
		// the tab in MainActivity failed on its own request.
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		MainActivity home = start(MainActivity.class, new Intent());
		home.findViewById(R.id.tab_allgoods).performClick();
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void classifyScreenListsTheCategories() throws Exception {
		opensTheGoodsOfARowAndOfAll(start(MainClassifyActivity.class, new Intent()));
	}
}
