/*
 * Builds each of four screens, taps its bg_back view and checks that the screen is finishing. It
 * runs on RobolectricTestRunner directly and needs no server or login.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {

	@Test
	public void staticScreensCloseOnBack() {
		Class<?>[] screens = { MainHelpActivity.class, AddShowActivity.class, ComputingActivity.class,
				AboutUsActivity.class };
		for (Class<?> screen : screens) {
			// asSubclass turns Class<?> into the Activity type buildActivity needs, and it throws
			// ClassCastException if a listed class is not an Activity.
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent()).setup().get();
			activity.findViewById(R.id.bg_back).performClick();
			// The screen's simple name is the failure message, so a failure names the screen.
			assertTrue(screen.getSimpleName(), activity.isFinishing());
		}
	}
}
