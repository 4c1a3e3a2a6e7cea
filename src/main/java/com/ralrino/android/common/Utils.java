package com.ralrino.android.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;

/**
 * Checks of input text, and small view helpers.
 */
public class Utils {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * A decimal number such as "12" or "5.0".
	 */
	public static boolean isNum(String str) {
		return str != null && str.matches("-?\\d+(\\.\\d+)?");
	}

	public static boolean isTrueEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isTruePhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	public static void hideKeybord(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Fades the view in (isShow) or out over duration milliseconds.
	 */
	public static void startViewAnimation(View view, boolean isShow, int duration, Context context) {
		AlphaAnimation animation = isShow ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}
}
