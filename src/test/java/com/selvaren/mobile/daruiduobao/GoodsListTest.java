/*
 * Checks MainFiveActivity and MainSearchActivity, which list GoodsEntity rows. The all-goods list
 * loads 10 rows, adds the next page when its end shows, and replaces everything with the first
 * page on a pull refresh. A category list holds only that type's goods. Search runs on Enter, and
 * each search fills its own list, so a failed one leaves the shown result whole.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.entity.GoodsEntity;

import org.junit.Test;

public class GoodsListTest extends ShopTest {

	private static String title(ListView list, int row) {
		return ((GoodsEntity) rows(list).getItem(row)).getTitle();
	}

	@Test
	public void allGoodsPageOnAtTheEndRefreshOnPullAndOpenDetails() throws Exception {
		// no "type": all goods
		MainFiveActivity five = start(MainFiveActivity.class, new Intent().putExtra("title", "全部商品"));
		final ListView list = (ListView) five.findViewById(R.id.five_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("全部商品", text(five, R.id.title));
		assertEquals(10, rows(list).getCount());

		layout(five, 1920); // the end of the first page shows: the next one loads
		settle();
		// The second page adds the last 2 goods, making 12.
		waitFor(() -> rows(list).getCount() == 12);
		assertEquals("星巴克星礼卡 100元", title(list, 11));

		pull(list);
		// A pull refresh brings the count back to 10, which shows that it replaces the rows rather
		// than appending.
		waitFor(() -> rows(list).getCount() == 10);
		assertEquals("10元话费充值卡", title(list, 0));

		rows(list).getView(4, null, list).performClick();
		Intent details = next(five);
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		// Row 4 is goods 5, which opens on its current period, 2.
		assertEquals("5", details.getStringExtra("goodsid"));
		assertEquals("2", details.getStringExtra("qishu"));
	}

	@Test
	public void aCategoryListsOnlyItsGoods() throws Exception {
		Intent intent = new Intent().putExtra("title", "手机数码").putExtra("type", "1");
		MainFiveActivity five = start(MainFiveActivity.class, intent);
		final ListView list = (ListView) five.findViewById(R.id.five_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, rows(list).getCount());
		for (int i = 0; i < 3; i++) {
			// Every row of the "1" category must carry type id 1.
			assertEquals(1, ((GoodsEntity) rows(list).getItem(i)).getTypeId());
		}
	}

	@Test
	public void enterSearchesOnceAndANewSearchReplacesTheResult() throws Exception {
		MainSearchActivity search = start(MainSearchActivity.class, new Intent());
		final ListView list = (ListView) search.findViewById(R.id.search_list);
		EditText word = (EditText) search.findViewById(R.id.edit_search);
		word.requestFocus();
		// The focus is set on the activity's shadow as well as the field, so the Enter key events
		// reach the search box.
		shadowOf(search).setCurrentFocus(word);

		word.setText("小米");
		word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Both the down and up events of one Enter are sent, and the result still holds the 2
		// matches just once.
		word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> list.getAdapter() != null);
		settle();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("小米手环", title(list, 0));
		assertEquals("小米移动电源 10000mAh", title(list, 1));

		word.setText("没有这个商品");
		word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// A word with no match empties the list instead of keeping the previous rows.
		waitFor(() -> list.getAdapter().getCount() == 0);

		// a later search fills its own list, not the one shown: one that fails leaves the result whole
		word.setText("小米");
		word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> list.getAdapter().getCount() == 2);
		server.stop();
		// With the server stopped, this search fails. Laying the screen out afterwards must still
		// show the 2 earlier rows as 2 child views.
		word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		settle();
		layout(search, 1920);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(2, list.getChildCount());
	}
}
