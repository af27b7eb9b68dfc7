/*
 * Runs UserAcynService's sign-in for a WeChat openid and checks the session cookie it hands to
 * onProgressUpdate. signIn starts the service with an openid, a nickname, "1" and an avatar path.
 * It waits for the callback and checks the value equals the stored cookie preference. The test
 * signs the same openid in twice and compares the two sessions.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.UserAcynService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WeChatSignInTest extends ShopTest {
	/**
	 * Written by the service's callback and read by the waitFor condition.
	 */
	private Object handedOn;

	private String signIn(String openid) throws Exception {
		// Reset first, so a second sign-in cannot pass on the first one's value.
		handedOn = null;
		Context context = RuntimeEnvironment.getApplication();
		new UserAcynService(0, context, new OnAsyncCompletionListener() {
			public void onPostExecute(Object data) {}
			public void onProgressUpdate(Object data) { handedOn = data; }
			public void onExecuteError(Object data) {}
		}).execute(openid, "微信用户", "1", "/upload/wx.png");
		waitFor(() -> handedOn != null);
		// The value handed on must equal the cookie stored in preferences.
		assertEquals(prefs().getString("cookie", ""), handedOn);
		return (String) handedOn;
	}

	@Test
	public void weChatSignInStoresTheSessionCookieAndHandsItOn() throws Exception {
		String first = signIn("wx-openid-1");
		assertNotEquals("", first);
		String profile = profile(first);
		assertTrue(profile, profile.contains("\"nickname\":\"微信用户\""));

		// the same openid finds the same user again, in a new session
		String second = signIn("wx-openid-1");
		// A second sign-in gets a new cookie.
		assertNotEquals(first, second);
		// Swapping the second cookie for the first in the second profile must give the first
		// profile, so the two answers differ only by cookie and belong to one user.
		assertEquals(profile, profile(second).replace(second, first));
	}
}
