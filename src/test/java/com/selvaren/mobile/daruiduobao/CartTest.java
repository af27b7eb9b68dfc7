/*
 * Tests the shopping cart across the home grid, goods details and the cart tab of MainActivity,
 * against the test server. cartTab builds MainActivity on the cart tab and waits for the cart
 * list's adapter. row and item read a freshly bound row view or its ShopCartEntity from that
 * adapter by position. The tests share the static CommParam fields with the app (MAIN_PAGE,
 * CART_LIST, CART_NO, payList) and assert on them directly, so their values carry the app's state
 * between screens.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.entity.ShopCartEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends ShopTest {

	private static MainActivity cartTab() throws Exception {
		// The shared page field is set before setup. The built activity then opens on tab 3, the
		// cart, which the selected cart icon confirms in the details test.
		CommParam.MAIN_PAGE = 3;
		final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ((ListView) home.findViewById(R.id.shop_cart_list)).getAdapter() != null);
		return home;
	}

	private static View row(MainActivity home, int i) {
		ListView list = (ListView) home.findViewById(R.id.shop_cart_list);
		// Passing a null convertView makes the adapter bind a new row for item i on each call. A
		// click therefore lands on a view bound to that item, not on one already on screen.
		return list.getAdapter().getView(i, null, list);
	}

	private static ShopCartEntity item(MainActivity home, int i) {
		return (ShopCartEntity) ((ListView) home.findViewById(R.id.shop_cart_list)).getAdapter().getItem(i);
	}

	@Test
	public void theHomeGridsCartIconNeedsALoginThenAddsAndTheBadgeCounts() throws Exception {
		MainActivity home = home();
		GridView grid = (GridView) home.findViewById(R.id.new_grid_view);
		// While logged out, the grid's cart icon does not add anything. It shows a toast and
		// switches to the me tab, whose icon becomes selected.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.shop_cart_img).performClick();
		assertEquals("请登录账号", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.myself_select, shadowIcon(home, R.id.tab_myself));

		login(1);
		home = home();
		grid = (GridView) home.findViewById(R.id.new_grid_view);
		final MainActivity shown = home;
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.shop_cart_img).performClick();
		// The badge counts the goods in the cart: two different goods make it read "2".
		waitFor(() -> "1".equals(shown.badgeView.getText().toString()));
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.shop_cart_img).performClick();
		waitFor(() -> "2".equals(shown.badgeView.getText().toString()));
		assertEquals(View.VISIBLE, home.badgeView.getVisibility());

		home = cartTab();
		assertEquals(2, ((ListView) home.findViewById(R.id.shop_cart_list)).getAdapter().getCount());
		assertEquals("10元话费充值卡", item(home, 0).getTitle());
		assertEquals("小米手环", item(home, 1).getTitle());

		call("Login", "logout", "cookie", prefs().getString("cookie", "")); // the session ends elsewhere: adds are refused
		grid.getAdapter().getView(4, null, grid).findViewById(R.id.shop_cart_img).performClick();
		waitFor(() -> "添加购物车失败".equals(ShadowToast.getTextOfLatestToast()));
		// CART_LIST still holding 2 entries shows that the refused add leaves the local cart as it
		// was.
		assertEquals(2, CommParam.CART_LIST.size());
	}

	@Test
	public void detailsAddToTheCartAndJoinNowOpensIt() throws Exception {
		Intent intent = new Intent().putExtra("goodsid", "3").putExtra("qishu", "");
		GoodsDetailsActivity details = start(GoodsDetailsActivity.class, intent);
		settle();
		details.findViewById(R.id.join_cart).performClick(); // logged out: the me tab
		assertEquals("请登录账号", ShadowToast.getTextOfLatestToast());
		// While logged out, the details screen sets the page to 4, the me tab, before opening
		// MainActivity.
		assertEquals(4, CommParam.MAIN_PAGE);
		assertEquals(MainActivity.class.getName(), next(details).getComponent().getClassName());

		login(1);
		details = start(GoodsDetailsActivity.class, intent);
		settle();
		details.findViewById(R.id.join_cart).performClick();
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// CART_NO counts the cart after the single successful add.
		assertEquals(1, CommParam.CART_NO);
		// Join now adds the same goods again, finishes the details screen and opens MainActivity
		// with MAIN_PAGE set to 3. The count of 2 later shows that both adds merged into one row.
		details.findViewById(R.id.partake).performClick();
		final GoodsDetailsActivity joined = details;
		waitFor(joined::isFinishing);
		assertEquals(MainActivity.class.getName(), next(details).getComponent().getClassName());
		assertEquals(3, CommParam.MAIN_PAGE);

		MainActivity home = cartTab();
		assertEquals(R.drawable.shopping_cart_select, shadowIcon(home, R.id.tab_shopping_cart));
		assertEquals(2, item(home, 0).getNums()); // added twice
	}

	@Test
	public void theCartCodeOpensTheCartTab() throws Exception {
		String cookie = login(1);
		call("ShopCart", "add", "id", "3", "num", "1", "cookie", cookie);
		// The "code" extra of 1 makes MainActivity open on the cart tab without setting MAIN_PAGE
		// first.
		final MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("code", 1)).setup().get();
		// The list view only exists once the cart tab is in place, so the wait checks the view
		// before its adapter.
		waitFor(() -> home.findViewById(R.id.shop_cart_list) != null
				&& ((ListView) home.findViewById(R.id.shop_cart_list)).getAdapter() != null);
		settle();
		assertEquals(R.drawable.shopping_cart_select, shadowIcon(home, R.id.tab_shopping_cart));
		assertEquals("小米手环", item(home, 0).getTitle());
	}

	@Test
	public void leavingTheCartTabBeforeItsAnswerIsNoCrash() throws Exception {
		login(1);
		// The paused executor holds the AsyncTask requests until runAll. The cart's answer
		// therefore arrives only after the home tab has replaced it. The test passes if nothing
		// throws and the home grid still gets its adapter.
		PausedExecutorService requests = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(requests);
		MainActivity home = start(MainActivity.class, new Intent());
		home.findViewById(R.id.tab_shopping_cart).performClick();
		settle();
		home.findViewById(R.id.tab_main_page).performClick();
		settle();
		requests.runAll(); // the cart's answer comes after its tab has gone
		final GridView grid = (GridView) home.findViewById(R.id.new_grid_view);
		waitFor(() -> grid.getAdapter() != null);
	}

	@Test
	public void countsStayWithinOneAndTheSharesLeftAndTheTotalFollows() throws Exception {
		String cookie = login(1);
		call("ShopCart", "add", "id", "11", "num", "1", "cookie", cookie); // 10 shares at 10, none sold
		MainActivity home = cartTab();

		// Minus at a count of 1 is refused with a toast, and the count stays 1.
		row(home, 0).findViewById(R.id.tex_jian).performClick();
		assertEquals("购买数量要大于1", ShadowToast.getTextOfLatestToast());
		((android.widget.CheckBox) row(home, 0).findViewById(R.id.checked)).setChecked(true);
		assertEquals("10", text(home, R.id.money_no));
		row(home, 0).findViewById(R.id.text_jia).performClick();
		assertEquals(2, item(home, 0).getNums());
		assertEquals("20", text(home, R.id.money_no));

		row(home, 0).findViewById(R.id.text_nb).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("11");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("输入数量不正确", ShadowToast.getTextOfLatestToast());
		row(home, 0).findViewById(R.id.text_nb).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("10");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("100", text(home, R.id.money_no));
		row(home, 0).findViewById(R.id.text_jia).performClick();
		assertEquals("购买数量不可超过可够数量", ShadowToast.getTextOfLatestToast());
		assertEquals(10, item(home, 0).getNums());

		// Checkout opens GoodsPayActivity. It passes the checked rows as the payData text, one
		// {goodsId,num} entry per row, and the total as the string payTotal.
		home.findViewById(R.id.balance_btn).performClick();
		Intent pay = next(home);
		assertEquals(GoodsPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("[{goodsId:11,num:10}]", pay.getStringExtra("payData"));
		assertEquals("100", pay.getStringExtra("payTotal"));
	}

	@Test
	public void deleteNeedsAChoiceThenRemovesTheCheckedRows() throws Exception {
		String cookie = login(1);
		call("ShopCart", "add", "id", "3", "num", "1", "cookie", cookie);
		call("ShopCart", "add", "id", "7", "num", "2", "cookie", cookie);
		final MainActivity home = cartTab();
		assertEquals("2", home.badgeView.getText().toString());

		// With no row checked, delete only shows a toast.
		home.findViewById(R.id.text_del).performClick();
		assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
		((android.widget.CheckBox) row(home, 0).findViewById(R.id.checked)).setChecked(true);
		home.findViewById(R.id.text_del).performClick();
		waitFor(() -> "1".equals(home.badgeView.getText().toString()));
		assertEquals(1, ((ListView) home.findViewById(R.id.shop_cart_list)).getAdapter().getCount());
		assertEquals("小米移动电源 10000mAh", item(home, 0).getTitle());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rowsShowTheirOwnPictureAndCheckAlsoInAReusedView() throws Exception {
		String cookie = login(1);
		call("ShopCart", "add", "id", "3", "num", "1", "cookie", cookie);
		call("ShopCart", "add", "id", "7", "num", "1", "cookie", cookie);
		MainActivity home = cartTab();
		ListView list = (ListView) home.findViewById(R.id.shop_cart_list);
		// NATIVE graphics lets the row pictures decode, so the wait can match each row's image to
		// its entity's image URL.
		waitForPictures(list, R.id.the_cart_img, ShopCartEntity::getImage);

		View row = row(home, 0);
		((CheckBox) row.findViewById(R.id.checked)).setChecked(true);
		// Row 0's checked view is handed back as the convertView for row 1. Row 1 must bind its
		// own unchecked state, and payList must still hold only the one checked item.
		assertFalse(((CheckBox) list.getAdapter().getView(1, row, list).findViewById(R.id.checked)).isChecked());
		assertEquals(1, CommParam.payList.size());
	}
}
