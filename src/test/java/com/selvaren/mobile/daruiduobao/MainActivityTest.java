/*
 * Starts MainActivity under Robolectric on its own, without the shared shop test base. It checks
 * the start state (application class, home fragment in the container, one selected tab icon among
 * five) and that a single back press warns instead of quitting.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static int iconOf(MainActivity activity, int id) {
		// Compares the drawable's source resource id, not pixels, so each assertion names the
		// selected or unselected icon directly.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startsOnTheHomeTabWithFiveTabIcons() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(activity.getApplication() instanceof MyApplication);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);
		assertEquals(R.drawable.main_page_select, iconOf(activity, R.id.tab_main_page));
		assertEquals(R.drawable.allgoods_unselect, iconOf(activity, R.id.tab_allgoods));
		assertEquals(R.drawable.newest_unselect, iconOf(activity, R.id.tab_newest));
		assertEquals(R.drawable.shopping_cart_unselect, iconOf(activity, R.id.tab_shopping_cart));
		assertEquals(R.drawable.myself_unselect, iconOf(activity, R.id.tab_myself));
	}

	@Test
	public void oneBackPressAsksForASecondOneToQuit() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// The key event is sent to onKeyDown directly. The first back press only shows the quit
		// hint, and the activity keeps running.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.getString(R.string.toast_quit), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
