/*
 * Validates input on the account, password, code and agreement screens, and unpacks Base64 text
 * and URL query strings. The check... methods only test a pattern and treat null as invalid. The
 * verify... methods also call fail, which shows a short toast with a string resource found by name
 * through ResourceUtil and always returns false, so it can end an || expression.
 */
package com.velvevo.sdkkit.util;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.velvevo.sdkkit.entry.view.CustomerToast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The platform's input rules. An account is an e-mail address, a mobile number (11 digits from 1)
 * or a user name (a letter, then 3-15 letters, digits or '_'); a password is 6-16 letters or
 * digits. The verify... checks show their own message when they fail; the others only answer.
 */
public class StringUtil {
	public static final int ACCOUNT_INVALID = -1;
	public static final int ACCOUNT_EMAIL = 0;
	public static final int ACCOUNT_MOBILE = 1;
	public static final int ACCOUNT_USERNAME = 2;

	/**
	 * The local part allows \w, '.', '+' and '-'. The domain needs at least one dot, so a@b fails
	 * while a.b+c@d-e.com passes.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	/**
	 * With the leading letter, the name is 4 to 16 characters in total: abc fails, a_12 passes,
	 * and a digit first fails.
	 */
	private static final Pattern USERNAME = Pattern.compile("^[A-Za-z]\\w{3,15}$");
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
	private static final Pattern NUMBER_AND_LETTER = Pattern.compile("^[A-Za-z0-9]+$");
	/**
	 * Used with find, not matches, so a single such character anywhere in the string is enough.
	 */
	private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

	/**
	 * Null and empty both fail; a string of spaces passes.
	 */
	public static boolean isvalidateString(String s) {
		return s != null && s.length() > 0;
	}

	public static boolean checkEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	public static boolean checkPassword(String s) {
		return s != null && PASSWORD.matcher(s).matches();
	}

	public static boolean checkChinese(String s) {
		return s != null && CHINESE.matcher(s).find();
	}

	public static boolean checkNumberAndLetter(String s) {
		return s != null && NUMBER_AND_LETTER.matcher(s).matches();
	}

	/** A card number or card password: 6 to 30 characters. */
	public static boolean checkCharacterNum(String s) {
		return s != null && s.length() >= 6 && s.length() <= 30;
	}

	/**
	 * ACCOUNT_EMAIL, ACCOUNT_MOBILE, ACCOUNT_USERNAME, or ACCOUNT_INVALID.
	 */
	public static int verifyEmailOrMobile(Context context, String account) {
		if (account == null) {
			return ACCOUNT_INVALID;
		}
		// The patterns cannot overlap: an email contains '@', a mobile number starts with a digit,
		// and a user name starts with a letter. The order of the tests therefore never changes the
		// result.
		if (EMAIL.matcher(account).matches()) {
			return ACCOUNT_EMAIL;
		}
		if (MOBILE.matcher(account).matches()) {
			return ACCOUNT_MOBILE;
		}
		return USERNAME.matcher(account).matches() ? ACCOUNT_USERNAME : ACCOUNT_INVALID;
	}

	public static boolean verifyPassword(Context context, String password) {
		// An empty password gets its own message before the pattern test, which would reject it
		// with the length message.
		if (!isvalidateString(password)) {
			return fail(context, "password_not_null");
		}
		// Short-circuit || means fail, and its toast, only runs when the pattern does not match.
		return checkPassword(password) || fail(context, "gw_input_pwd_6_16");
	}

	/** The new password must differ from the current one. */
	public static boolean checkTwoPwd(Context context, String currentPwd, String newPwd) {
		// newPwd must not be null, or equals throws. A null currentPwd simply counts as different.
		return !newPwd.equals(currentPwd) || fail(context, "gw_input_pwd_repeat");
	}

	public static boolean verifyCode(Context context, String code) {
		if (!isvalidateString(code)) {
			return fail(context, "not_null_verify_code");
		}
		// Any non-empty run of ASCII letters and digits passes, whatever its length.
		return checkNumberAndLetter(code) || fail(context, "code_num_error");
	}

	public static boolean verifyAgreementSelected(Context context, boolean selected) {
		return selected || fail(context, "user_agreement_error");
	}

	/** The UTF-8 text of Base64 data; "" for null or what is not Base64. */
	public static String decodeByBase64(String s) {
		if (s == null) {
			return "";
		}
		try {
			// A malformed input makes Base64.decode throw IllegalArgumentException, which is
			// caught below and answered with "".
			return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	/** The name=value pairs after the URL's '?', each value URL-decoded after the split. */
	public static HashMap<String, String> getURLRequestMap(String url) throws UnsupportedEncodingException {
		HashMap<String, String> map = new HashMap<String, String>();
		// Without a '?' indexOf gives -1, so start + 1 is 0 and the whole string is read as the
		// query: a=1&b=2 yields {a=1, b=2}.
		int start = url.indexOf('?');
		for (String pair : url.substring(start + 1).split("&")) {
			int eq = pair.indexOf('=');
			// eq > 0 drops pieces with no '=' or with an empty name, such as =x. A repeated name
			// keeps its last value. Names are not decoded, while in values %20 and '+' both become
			// a space.
			if (eq > 0) {
				map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	/**
	 * message is a string resource name, resolved through ResourceUtil at the time of the call.
	 */
	private static boolean fail(Context context, String message) {
		CustomerToast.showToast(context, ResourceUtil.getStringId(context, message), Toast.LENGTH_SHORT);
		return false;
	}
}
