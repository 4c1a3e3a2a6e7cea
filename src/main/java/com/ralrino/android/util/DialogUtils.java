/*
 * Builds dialogs themed by API level, using Holo light or dark from Honeycomb on and the plain
 * dialog theme before it.
 */
package com.ralrino.android.util;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;

public class DialogUtils {
	/**
	 * 
	 * @param context
	 * @param isLight
	 * @return
	 */
	public static AlertDialog.Builder getAlertDialog(Context context,
			boolean isLight) {
		return new AlertDialog.Builder(new ContextThemeWrapper(context,
				getDialogTheme(isLight)));
	}

	/**
	 * The same as calling getAlertDialog(context, true), with the light theme.
	 */
	public static AlertDialog.Builder getAlertDialog(Context context) {

		return new AlertDialog.Builder(new ContextThemeWrapper(context,
				getDialogTheme(true)));
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static int getDialogTheme(boolean isLight) {
		// isLight only matters from Honeycomb on; older devices always get Theme_Dialog.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? isLight ? android.R.style.Theme_Holo_Light_Dialog
				: android.R.style.Theme_Holo_Dialog
				: android.R.style.Theme_Dialog;
	}

	/**
	 * Uses the light theme, like the one-argument getAlertDialog.
	 */
	public static ProgressDialog getProgressBar(Context context) {
		return new ProgressDialog(new ContextThemeWrapper(context,
				getDialogTheme(true)));
	}
}
