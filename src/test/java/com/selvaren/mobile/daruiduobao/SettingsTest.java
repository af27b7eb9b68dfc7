/*
 * Opens MyselfSettingActivity as user 1 and checks its three rows. About starts AboutUsActivity,
 * and the agreement row starts AgreementActivity, whose text is checked. Logout finishes the
 * screen and sets the Login preference to 0.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selvaren.mobile.ShopTest;

import org.junit.Test;

public class SettingsTest extends ShopTest {

	@Test
	public void settingsOpenAboutAndTheAgreementAndLogOut() throws Exception {
		login(1);
		final MyselfSettingActivity settings = start(MyselfSettingActivity.class, new Intent());
		settings.findViewById(R.id.about_layout).performClick();
		assertEquals(AboutUsActivity.class.getName(), next(settings).getComponent().getClassName());

		settings.findViewById(R.id.user_layout).performClick();
		AgreementActivity agreement = start(AgreementActivity.class, next(settings));
		assertTrue(text(agreement, R.id.user_agree_info).startsWith("夺宝用户协议"));

		settings.findViewById(R.id.quoit_layout).performClick();
		waitFor(settings::isFinishing);
		// Default 1 means a missing key fails as well as a stale 1.
		assertEquals(0, prefs().getInt("Login", 1));
	}
}
