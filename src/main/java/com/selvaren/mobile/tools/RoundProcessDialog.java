/*
 * A dialog that shows only a layout on a transparent window, with no title, and ignores touches
 * outside it.
 */
package com.selvaren.mobile.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.selvaren.mobile.daruiduobao.R;

/**
 * 圆形等待对话框
 */
public class RoundProcessDialog extends Dialog {

	public RoundProcessDialog(Context context) {
		super(context);
		// Must come before setContentView, because a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.round_process_dialog);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(false);
	}

	// 可多次调用，只在显示中时关闭
	public void close() {
		if (isShowing()) {
			dismiss();
		}
	}
}
