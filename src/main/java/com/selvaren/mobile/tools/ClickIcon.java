/*
 * A plain TextView subclass with no behaviour of its own beyond the layout attributes it is given.
 */
package com.selvaren.mobile.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 购物车的 -/+ 按钮，文字由布局给出
 */
public class ClickIcon extends TextView {

	public ClickIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
