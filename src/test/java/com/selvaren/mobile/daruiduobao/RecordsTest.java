/*
 * Tests MyselfShopRecordActivity, which splits user 1's purchase records into an all list, an
 * ongoing list and a revealed list. It also tests GoodsSeeNumberActivity, which shows the numbers
 * the user bought. The screen gets a height of 1920 through layout before its lists are read. The
 * first test checks the list sizes and the numbers screen. The second checks that each row shows
 * its own picture and that a reused revealed row clears its time.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.entity.ShopBuyEntity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class RecordsTest extends ShopTest {

	@Test
	public void recordsSplitIntoAllOngoingAndRevealedAndShowMyNumbers() throws Exception {
		login(1);
		final MyselfShopRecordActivity records = start(MyselfShopRecordActivity.class, new Intent());
		waitFor(() -> records.findViewById(R.id.unsuccess).hasOnClickListeners()); // set up once the records load
		// The lists are given a size by this layout before any rows are counted.
		layout(records, 1920);
		ListView all = (ListView) records.findViewById(R.id.unsuccess_list);
		ListView ongoing = (ListView) records.findViewById(R.id.go_on_list);
		assertEquals(16, all.getAdapter().getCount());
		// 16 records in all: 4 are ongoing and the other 12 are revealed.
		assertEquals(4, ongoing.getAdapter().getCount());
		// The revealed list is filled only after its tab is tapped and laid out.
		records.findViewById(R.id.already_know).performClick();
		layout(records, 1920);
		ListView revealed = (ListView) records.findViewById(R.id.all_list);
		assertEquals(12, revealed.getAdapter().getCount());
		assertEquals("1", ((ShopBuyEntity) revealed.getAdapter().getItem(0)).getStatus());

		ShopBuyEntity first = (ShopBuyEntity) all.getAdapter().getItem(0);
		assertEquals("1", first.getGoodsid());
		assertEquals("6", first.getQishu());
		// A row is built directly from the adapter, and tapping its show-code view starts the
		// numbers screen with the record's uid.
		all.getAdapter().getView(0, null, all).findViewById(R.id.tv_showcode).performClick();
		Intent intent = next(records);
		assertEquals("1", intent.getStringExtra("uid"));
		final GoodsSeeNumberActivity numbers = start(GoodsSeeNumberActivity.class, intent);
		waitFor(() -> text(numbers, R.id.tv_mynumber).length() > 0);
		// Each number is followed by a comma, the last one too.
		assertEquals("10000001,10000002,", text(numbers, R.id.tv_mynumber));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rowsShowTheirOwnPictureAndAReusedRevealedRowDropsItsTime() throws Exception {
		login(1);
		final MyselfShopRecordActivity records = start(MyselfShopRecordActivity.class, new Intent());
		waitFor(() -> records.findViewById(R.id.unsuccess).hasOnClickListeners());
		layout(records, 1920);
		ListView all = (ListView) records.findViewById(R.id.unsuccess_list);
		waitForPictures(all, R.id.the_cart_img, ShopBuyEntity::getImage);

		// The loop leaves revealed and open at the last index of each status. Both statuses must
		// occur, or a 0 left over from the start would be used.
		int revealed = 0, open = 0;
		for (int i = 0; i < all.getAdapter().getCount(); i++) {
			if (((ShopBuyEntity) all.getAdapter().getItem(i)).getStatus().equals("1")) revealed = i; else open = i;
		}
		// The row is first bound to a revealed record and then reused for an open one, whose time
		// text must come out empty.
		View row = all.getAdapter().getView(revealed, null, all);
		TextView time = (TextView) all.getAdapter().getView(open, row, all).findViewById(R.id.tv_dtime);
		assertEquals("", time.getText().toString());
	}
}
