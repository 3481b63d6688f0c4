/*
 * Pins StringUtil's account, password and code checks and its text helpers. On failure the verify
 * methods return false and show a toast, whose text each test compares with the string resource
 * looked up by name. verifyEmailOrMobile returns 0 for a mail address, 1 for a mobile number, 2
 * for a user name, and -1 for anything else, including null.
 */
package com.velvevo.sdkkit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {
	private final Application context = RuntimeEnvironment.getApplication();

	private String lastToast() {
		return ShadowToast.getTextOfLatestToast().toString();
	}

	/**
	 * Expected texts come from the resources by name, so the tests follow the resource strings
	 * instead of fixed literals.
	 */
	private String string(String name) {
		return context.getString(ResourceUtil.getStringId(context, name));
	}

	@Test
	public void anAccountIsAMailAddressAMobileNumberOrAUserName() {
		assertEquals(0, StringUtil.verifyEmailOrMobile(context, "player@mail.example.com"));
		assertEquals(1, StringUtil.verifyEmailOrMobile(context, "13800138000"));
		assertEquals(2, StringUtil.verifyEmailOrMobile(context, "player_1"));
		// Eleven digits that do not start with 1 are rejected, as are a three-letter name, a
		// leading digit and Chinese characters.
		assertEquals(-1, StringUtil.verifyEmailOrMobile(context, "23800138000"));
		assertEquals(-1, StringUtil.verifyEmailOrMobile(context, "abc"));
		assertEquals(-1, StringUtil.verifyEmailOrMobile(context, "1player"));
		assertEquals(-1, StringUtil.verifyEmailOrMobile(context, "玩家一号"));
		assertEquals(-1, StringUtil.verifyEmailOrMobile(context, null));
		assertTrue(StringUtil.checkChinese("玩家1"));
		assertFalse(StringUtil.checkChinese("player1"));
	}

	@Test
	public void aPasswordIsSixToSixteenLettersOrDigitsAndTheChecksSayWhatIsWrong() {
		assertTrue(StringUtil.checkPassword("abc123"));
		assertTrue(StringUtil.checkPassword("abcdefgh12345678"));
		assertFalse(StringUtil.checkPassword("abc12"));
		assertFalse(StringUtil.checkPassword("abcdefgh123456789"));
		assertFalse(StringUtil.checkPassword("abc 123"));
		assertFalse(StringUtil.verifyPassword(context, ""));
		assertEquals(string("password_not_null"), lastToast());
		assertFalse(StringUtil.verifyPassword(context, "abc"));
		assertEquals(string("gw_input_pwd_6_16"), lastToast());
		assertTrue(StringUtil.verifyPassword(context, "abc123"));
		// checkTwoPwd fails and shows the repeat toast when both passwords are equal, and passes
		// when they differ.
		assertFalse(StringUtil.checkTwoPwd(context, "abc123", "abc123"));
		assertEquals(string("gw_input_pwd_repeat"), lastToast());
		assertTrue(StringUtil.checkTwoPwd(context, "abc123", "abc124"));
	}

	@Test
	public void aCodeMustBeGivenInLettersOrDigits() {
		assertFalse(StringUtil.verifyCode(context, ""));
		assertEquals(string("not_null_verify_code"), lastToast());
		assertFalse(StringUtil.verifyCode(context, "12 34"));
		assertEquals(string("code_num_error"), lastToast());
		assertTrue(StringUtil.verifyCode(context, "042137"));
	}

	@Test
	public void serverTextIsDecodedAndUrlsAreTakenApart() throws Exception {
		assertEquals("400-800-5678", StringUtil.decodeByBase64("NDAwLTgwMC01Njc4"));
		assertEquals("", StringUtil.decodeByBase64(null));
		assertEquals("", StringUtil.decodeByBase64("%%%"));
		assertEquals("qq", StringUtil.getURLRequestMap("http://h/cb?sfrom=qq&platform=mobile&content=a=b").get("sfrom"));
		assertEquals("a=b", StringUtil.getURLRequestMap("http://h/cb?sfrom=qq&platform=mobile&content=a=b").get("content"));
		assertNull(StringUtil.getURLRequestMap("http://h/cb").get("sfrom"));
	}
}
