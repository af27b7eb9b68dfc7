/*
 * A ScrollView that tells its listener, after each scroll change, whenever the bottom of its first
 * child is in view.
 */
package com.selvaren.mobile.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动到底部时通知监听者的 ScrollView
 */
public class BottomScrollView extends ScrollView {
	private OnScrollToBottomListener listener;

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Bottom means scroll offset plus view height reaches the first child's height. For
		// example, t=1200 with height 800 reaches a 2000-px child. The check runs on every scroll
		// change, so the listener can be called repeatedly while at the bottom.
		if (listener != null && getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
			listener.onScrollBottomListener(true);
		}
	}

	public interface OnScrollToBottomListener {
		void onScrollBottomListener(boolean isBottom);
	}
}
