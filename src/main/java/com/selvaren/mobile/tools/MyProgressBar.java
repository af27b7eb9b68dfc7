/*
 * A ProgressBar that always uses the platform's horizontal style.
 */
package com.selvaren.mobile.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条（0..100）
 */
public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context, AttributeSet attrs) {
		// Passing the style attribute here makes it a bar instead of the default spinner, whatever
		// the layout declares.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
