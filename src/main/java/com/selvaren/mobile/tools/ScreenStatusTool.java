/*
 * Tints the status bar with the app's main colour.
 */
package com.selvaren.mobile.tools;

import android.app.Activity;
import android.view.WindowManager;

import com.selvaren.mobile.comm.CommParam;

/**
 * 通知栏着色
 */
public class ScreenStatusTool {

	public static void setStatusBarTint(Activity activity) {
		// setStatusBarColor takes effect only with this flag set on the window, and both calls
		// need API 21 or later.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		activity.getWindow().setStatusBarColor(CommParam.MAIN_COLOR);
	}
}
