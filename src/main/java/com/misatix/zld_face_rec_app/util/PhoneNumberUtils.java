/*
 * Checks for an 11-digit number that starts with 1 followed by 3 to 9, after removing spaces; null
 * or empty input gives false.
 */
package com.misatix.zld_face_rec_app.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberUtils
{

	public static boolean isPhoneNumber(String phoneNumber)
	{
		if (TextUtils.isEmpty(phoneNumber))
		{
			return false;
		}
		phoneNumber = phoneNumber.replaceAll(" ", "");
		String regex = "^1[3456789]\\d{9}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(phoneNumber);
		return matcher.matches();
	}

}
