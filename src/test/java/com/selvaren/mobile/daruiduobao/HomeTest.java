package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.entity.GoodsEntity;

import org.junit.Test;

public class HomeTest extends ShopTest {

	@Test
	public void homeShowsTheShortcutTheNewestDrawsAndTwoPagesOfRecommendedGoods() throws Exception {
		MainActivity home = home();
		GridView grid = (GridView) home.findViewById(R.id.new_grid_view);

		assertEquals("手机数码", text(home, R.id.tv_ten));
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

		home.findViewById(R.id.im_newest_03).performClick();
		Intent draw = next(home);
		assertEquals(GoodsDetailsActivity.class.getName(), draw.getComponent().getClassName());
		assertEquals("1", draw.getStringExtra("goodsid"));
		assertEquals("4", draw.getStringExtra("qishu"));

		int[] entries = { R.id.btn_share, R.id.btn_showgood, R.id.btn_chongzhi, R.id.img_search };
		Class<?>[] screens = { SharingActivity.class, MainShowActivity.class, MyselfRechargeActivity.class,
				MainSearchActivity.class };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
		}
	}
}
