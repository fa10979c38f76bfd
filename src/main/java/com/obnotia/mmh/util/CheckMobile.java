package com.obnotia.mmh.util;

import java.util.regex.Pattern;

/**
 * Checks mainland China mobile numbers: 11 digits, starting with 1 and a second digit of 3 to 9.
 */
public class CheckMobile {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isMobileNO(String mobile) {
		return MOBILE.matcher(mobile).matches();
	}
}
