/*
 * Checks the home tab of MainActivity: the category shortcut, the three newest-draw slots, the
 * recommended goods grid, and the entries that open other screens. Two tests cover timing. With
 * the server down, the draw slots must open nothing. With requests held by a paused executor,
 * leaving home before its second page arrives must not crash. The last test waits for each grid
 * picture under native graphics.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.entity.GoodsEntity;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class HomeTest extends ShopTest {

	@Test
	public void homeShowsTheShortcutTheNewestDrawsAndTwoPagesOfRecommendedGoods() throws Exception {
		MainActivity home = home();
		GridView grid = (GridView) home.findViewById(R.id.new_grid_view);

		assertEquals("手机数码", text(home, R.id.tv_ten));
		// The three slots show the winning codes of the newest draws.
		assertEquals("中奖码:10000003", text(home, R.id.tv_newest_01));
		assertEquals("中奖码:10000003", text(home, R.id.tv_newest_02));
		assertEquals("中奖码:10000006", text(home, R.id.tv_newest_03));
		assertEquals("10元话费充值卡", ((GoodsEntity) grid.getAdapter().getItem(0)).getTitle());
		assertEquals("罗技无线鼠标 M185", ((GoodsEntity) grid.getAdapter().getItem(7)).getTitle());

		home.findViewById(R.id.btn_ten).performClick();
		Intent category = next(home);
		assertEquals(MainFiveActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("手机数码", category.getStringExtra("title"));
		assertEquals("1", category.getStringExtra("type"));

		// The third slot opens the details of goods 1, period 4.
		home.findViewById(R.id.im_newest_03).performClick();
		Intent draw = next(home);
		assertEquals(GoodsDetailsActivity.class.getName(), draw.getComponent().getClassName());
		assertEquals("1", draw.getStringExtra("goodsid"));
		assertEquals("4", draw.getStringExtra("qishu"));

		// These two arrays run in parallel: the click on entries[i] must open screens[i].
		int[] entries = { R.id.btn_share, R.id.btn_showgood, R.id.btn_chongzhi, R.id.img_search };
		Class<?>[] screens = { SharingActivity.class, MainShowActivity.class, MyselfRechargeActivity.class,
				MainSearchActivity.class };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
		}
	}

	@Test
	public void theNewestSlotsOpenNothingBeforeTheirDrawsLoad() throws Exception {
		server.stop();
		MainActivity home = start(MainActivity.class, new Intent());
		settle();
		home.findViewById(R.id.im_newest_01).performClick();
		home.findViewById(R.id.im_newest_03).performClick();
		// No request succeeds, so the slots have no draws behind them, and next must find no
		// started intent.
		assertNull(next(home));
	}

	@Test
	public void leavingTheTabBeforeTheSecondPageComesIsNoCrash() throws Exception {
		PausedExecutorService requests = new PausedExecutorService();
		// The paused executor runs AsyncTask work only on runAll, which decides when each answer
		// arrives.
		ShadowPausedAsyncTask.overrideExecutor(requests);
		MainActivity home = start(MainActivity.class, new Intent());
		requests.runAll(); // the home answer, which asks for the second page
		settle();
		home.findViewById(R.id.tab_allgoods).performClick();
		settle();
		// Here the second home page lands after the home tab is gone. The test passes if nothing
		// throws and the categories list still gets its adapter.
		requests.runAll(); // the second page, after the home tab has gone, and the categories
		final ListView list = (ListView) home.findViewById(R.id.classify_list);
		waitFor(() -> list.getAdapter() != null);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void eachGoodsInTheGridShowsItsPictureOnceLoaded() throws Exception {
		MainActivity home = home();
		waitForPictures((GridView) home.findViewById(R.id.new_grid_view), R.id.viewpager_img, GoodsEntity::getImageUrl);
	}
}
