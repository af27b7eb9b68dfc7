/*
 * Tests the won-goods list MyselfWinListActivity and the claim screen Myself06Activity. The claim
 * screen lists the user's addresses and claims a period when one is tapped. row finds a list row
 * by goods id and period, label reads its button text, and claimScreen opens the claim screen for
 * a period. The first test walks a whole claim: labels by state, the need for an address, the
 * claim itself, the shipped label and the delivery screen Myself07Activity. The other tests cover
 * claims refused for other users or a second time, and a tap that lands while the addresses
 * reload.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.entity.UserWonEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PrizeTest extends ShopTest {

	/** The row of goods' period qishu in the won list. */
	private static View row(ListView list, String goodsid, String qishu) {
		// Scans the adapter in order and builds a fresh view with no convertView, so the row
		// returned is not the one on screen but carries the same click listener.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			UserWonEntity won = (UserWonEntity) list.getAdapter().getItem(i);
			if (won.getGoodsid().equals(goodsid) && won.getQishu().equals(qishu)) {
				return list.getAdapter().getView(i, null, list);
			}
		}
		// AssertionError makes a missing row fail the test like any assertion.
		throw new AssertionError("no row " + goodsid + "/" + qishu);
	}

	private static String label(ListView list, String goodsid, String qishu) {
		return text(row(list, goodsid, qishu), R.id.get_won_img);
	}

	/**
	 * Reads a TextView inside a row view rather than inside an activity.
	 */
	private static String text(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	private static Myself06Activity claimScreen(String goodsid, String qishu) throws Exception {
		Myself06Activity claim = start(Myself06Activity.class,
				new Intent().putExtra("goodsid", goodsid).putExtra("qishu", qishu));
		settle();
		return claim;
	}

	@Test
	public void wonGoodsAreLabelledByFlagAndAClaimNeedsAnAddressThenShips() throws Exception {
		login(1);
		ActivityController<MyselfWinListActivity> controller = Robolectric.buildActivity(MyselfWinListActivity.class).setup();
		MyselfWinListActivity won = controller.get();
		final ListView list = (ListView) won.findViewById(R.id.won_list);
		waitFor(() -> list.getAdapter() != null);
		// User 1 has won 6 periods, and three of them show the three states claimable, shipped and
		// claimed.
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("领奖", label(list, "1", "4"));
		assertEquals("已发货", label(list, "7", "1"));
		assertEquals("已领奖", label(list, "2", "1"));

		row(list, "1", "4").findViewById(R.id.get_won_img).performClick();
		Intent claimIntent = next(won);
		assertEquals(Myself06Activity.class.getName(), claimIntent.getComponent().getClassName());
		ActivityController<Myself06Activity> claimController = Robolectric.buildActivity(Myself06Activity.class, claimIntent).setup();
		Myself06Activity claim = claimController.get();
		// With no address on record the screen says so and starts the address editor.
		waitFor(() -> "您没有地址信息，请在地址管理添加！".equals(ShadowToast.getTextOfLatestToast()));
		Intent editor = next(claim);
		assertEquals(MyselfEditAdsActivity.class.getName(), editor.getComponent().getClassName());
		// ADD_EDIT false means the editor was opened to add an address, not to edit one.
		assertFalse(CommParam.ADD_EDIT);
		final MyselfEditAdsActivity added = AddressTest.save(editor, "王小明", "13800000001", "广东省深圳市南山区");
		waitFor(added::isFinishing);

		// Pausing and resuming makes the claim screen load the addresses again, now that one
		// exists.
		claimController.pause().resume();
		final ListView addresses = (ListView) claim.findViewById(R.id.listView1);
		waitFor(() -> addresses.getAdapter() != null);
		// Position 0 is the address just added.
		addresses.performItemClick(null, 0, 0);
		waitFor(claim::isFinishing);
		assertEquals("领奖成功，请耐心等待我们工作人员发货", ShadowToast.getTextOfLatestToast());

		// The won list is reloaded the same way, so the claimed period changes its label.
		controller.pause().resume();
		waitFor(() -> label(list, "1", "4").equals("待发货"));
		row(list, "1", "4").findViewById(R.id.get_won_img).performClick();
		Myself07Activity delivery = start(Myself07Activity.class, next(won));
		delivery.findViewById(R.id.cancel).performClick();
		assertTrue(delivery.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void eachWonGoodsShowsItsOwnPicture() throws Exception {
		login(1);
		MyselfWinListActivity won = start(MyselfWinListActivity.class, new Intent());
		final ListView list = (ListView) won.findViewById(R.id.won_list);
		waitFor(() -> list.getAdapter() != null);
		waitForPictures(list, R.id.the_newest_img, UserWonEntity::getImage);
	}

	@Test
	public void anotherUsersPeriodOrAddressAndASecondClaimAreRefused() throws Exception {
		login(2); // has an address, but did not win goods 1's period 4
		Myself06Activity claim = claimScreen("1", "4");
		((ListView) claim.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		waitFor(() -> "领奖不成功，请重试".equals(ShadowToast.getTextOfLatestToast()));

		String cookie = login(1);
		String othersAddress = "1";
		// The direct claim with another user's address must answer code 0 and leave the period
		// unclaimed; the first successful claim in the loop below shows it did.
		assertTrue(call("User", "getaward", "goodsid", "1", "qishu", "4", "addr_id", othersAddress, "cookie", cookie)
				.startsWith("{\"code\":0"));
		call("UserAddr", "add", "name", "王小明", "phone", "13800000001", "addr", "广东省深圳市南山区", "more", "",
				"cookie", cookie);
		// The first claim of the period succeeds and the second one for the same period is
		// refused.
		for (String expected : new String[] { "领奖成功，请耐心等待我们工作人员发货", "领奖不成功，请重试" }) {
			claim = claimScreen("1", "4");
			((ListView) claim.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
			// The effectively final copy lets the method reference below capture this loop's
			// screen.
			final Myself06Activity shown = claim;
			waitFor(shown::isFinishing);
			assertEquals(expected, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aRowTappedBeforeTheAddressesReloadIsClaimed() throws Exception {
		String cookie = login(1);
		call("UserAddr", "add", "name", "王小明", "phone", "13800000001", "addr", "广东省深圳市南山区", "more", "",
				"cookie", cookie);
		// The controller is kept so the screen can be paused and resumed while the addresses list
		// is already filled.
		ActivityController<Myself06Activity> controller = Robolectric.buildActivity(Myself06Activity.class,
				new Intent().putExtra("goodsid", "1").putExtra("qishu", "4")).setup();
		Myself06Activity claim = controller.get();
		final ListView addresses = (ListView) claim.findViewById(R.id.listView1);
		waitFor(() -> addresses.getAdapter() != null);
		synchronized (server) { // the server answers the reload only after the tap
			controller.pause().resume();
			// The tap uses the rows loaded before the reload began, and the success toast shows
			// those rows can still claim.
			addresses.performItemClick(null, 0, 0);
		}
		waitFor(claim::isFinishing);
		assertEquals("领奖成功，请耐心等待我们工作人员发货", ShadowToast.getTextOfLatestToast());
	}
}
