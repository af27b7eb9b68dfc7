/*
 * Tests MyselfRegisterActivity against the test server's smsOutbox, which maps a phone to the code
 * texted to it. sendCode types a phone and asks for a code, and signUp fills phone, code and the
 * password "abcdef" and submits. The tests cover a refused phone length, a sign-up whose account
 * then logs in on the me tab, and sign-ups refused for a wrong code, another phone or a phone
 * already in use.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.selvaren.mobile.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends ShopTest {

	private static MyselfRegisterActivity sendCode(String phone) throws Exception {
		MyselfRegisterActivity register = start(MyselfRegisterActivity.class, new Intent());
		((EditText) register.findViewById(R.id.register_phone)).setText(phone);
		register.findViewById(R.id.send_code).performClick();
		settle();
		return register;
	}

	private static void signUp(MyselfRegisterActivity register, String phone, String code) throws Exception {
		((EditText) register.findViewById(R.id.register_phone)).setText(phone);
		((EditText) register.findViewById(R.id.edit_code)).setText(code);
		((EditText) register.findViewById(R.id.edit_password)).setText("abcdef");
		register.findViewById(R.id.btn_register).performClick();
		settle();
	}

	@Test
	public void aPhoneOfTheWrongLengthIsRefused() throws Exception {
		// Ten digits, one short of eleven, so no code is sent.
		sendCode("1390000000");
		assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.smsOutbox.isEmpty());
	}

	@Test
	public void theTextedCodeSignsUpAndTheNewAccountLogsIn() throws Exception {
		final MyselfRegisterActivity register = sendCode("13900000009");
		waitFor(() -> server.smsOutbox.containsKey("13900000009"));
		// The code is read from the outbox, as the app would have received it by text.
		signUp(register, "13900000009", server.smsOutbox.get("13900000009"));
		waitFor(register::isFinishing);

		final MainActivity home = MeTabTest.meTab();
		MeTabTest.logIn(home, "13900000009", "abcdef");
		// A new account's nickname is its phone with four middle digits masked: 13900000009
		// becomes 139****0009. The balance starts at 0.
		waitFor(() -> text(home, R.id.tv_nickname).equals("139****0009"));
		assertEquals("余额：￥0", text(home, R.id.tv_balance));
	}

	@Test
	public void aWrongCodeAnotherPhonesCodeOrAUsedPhoneCannotSignUp() throws Exception {
		MyselfRegisterActivity register = sendCode("13900000009");
		waitFor(() -> server.smsOutbox.containsKey("13900000009"));
		String code = server.smsOutbox.get("13900000009");
		// A code that was not sent leaves the screen open.
		signUp(register, "13900000009", "1234");
		assertFalse(register.isFinishing());
		// the code and sign were sent for 13900000009, not for the phone typed afterwards
		signUp(register, "13900000008", code);
		assertFalse(register.isFinishing());

		sendCode("13800000001"); // a seed user's phone
		// A phone already in use gets no code.
		assertFalse(server.smsOutbox.containsKey("13800000001"));
	}
}
