/*
 * Drives the main screen's me tab. meTab rebuilds MainActivity with CommParam.MAIN_PAGE set to 4
 * and settles, and logIn types a phone and password and taps the login button. The first test
 * checks that a wrong password leaves the Login preference at 0. It then checks that the right
 * password hides the login form, shows nickname and balance, and stores Login, uid and cookie. The
 * second test checks that each account entry starts its own screen. RegisterTest reuses both
 * helpers.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.EditText;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.comm.CommParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MeTabTest extends ShopTest {

	/** The app opened again on the me tab, the tab it was left on. */
	static MainActivity meTab() throws Exception {
		// MAIN_PAGE is a static, so it has to be set before setup() builds the activity for the
		// new MainActivity to read it.
		CommParam.MAIN_PAGE = 4;
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return home;
	}

	static void logIn(MainActivity home, String phone, String password) throws Exception {
		((EditText) home.findViewById(R.id.edit_phone)).setText(phone);
		((EditText) home.findViewById(R.id.edit_password)).setText(password);
		home.findViewById(R.id.btn_login).performClick();
		settle();
	}

	@Test
	public void loggedOutTheMeTabLogsInAndThenShowsTheProfile() throws Exception {
		final MainActivity home = meTab();
		assertEquals(View.VISIBLE, home.findViewById(R.id.login_layout).getVisibility());

		// The wrong password goes first, so the later success cannot come from an earlier session.
		logIn(home, "13800000001", "654321");
		waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, prefs().getInt("Login", 0));

		logIn(home, "13800000001", "123456");
		waitFor(() -> text(home, R.id.tv_nickname).equals("幸运小王"));
		assertEquals("余额：￥200", text(home, R.id.tv_balance));
		assertEquals(View.GONE, home.findViewById(R.id.login_layout).getVisibility());
		// Login is read with default 0, so only a stored 1 passes.
		assertEquals(1, prefs().getInt("Login", 0));
		assertEquals("1", prefs().getString("uid", ""));
		assertNotEquals("", prefs().getString("cookie", ""));
	}

	@Test
	public void theMeTabOpensSignUpAndTheAccountScreens() throws Exception {
		MainActivity home = meTab();
		home.findViewById(R.id.tv_register).performClick();
		assertEquals(MyselfRegisterActivity.class.getName(), next(home).getComponent().getClassName());

		// The first MainActivity was built logged out, so a new one is built after login(1) to get
		// the logged-in tab.
		login(1);
		home = meTab();
		// entries and screens are parallel arrays: tapping entries[i] must start screens[i], so
		// both must keep the same length and order.
		int[] entries = { R.id.data_layout, R.id.record_layout, R.id.win_layout, R.id.show_layout, R.id.address_layout,
				R.id.recharge_layout, R.id.rechargelist_layout, R.id.setting_layout };
		Class<?>[] screens = { MyselfDataActivity.class, MyselfShopRecordActivity.class, MyselfWinListActivity.class,
				MyselfShowListActivity.class, MyselfAddressActivity.class, MyselfRechargeActivity.class,
				MyselfRechargeListActivity.class, MyselfSettingActivity.class };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
		}
	}
}
