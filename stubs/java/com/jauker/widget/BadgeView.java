// Stand-in for the BadgeView library (com.jauker.widget), which is not served here: a TextView
// that shows a count on top of a target view, with only the members MainActivity calls.
package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setPadding(dp(5), dp(1), dp(5), dp(1));
	}

	/**
	 * Puts the badge on top of the target: into the target's parent when that is a FrameLayout,
	 * else into a new FrameLayout that takes the target's place.
	 */
	public void setTargetView(View target) {
		if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
		if (target == null) return;
		ViewParent p = target.getParent();
		if (p instanceof FrameLayout) {
			((FrameLayout) p).addView(this);
		} else if (p instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) p;
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout box = new FrameLayout(getContext());
			parent.addView(box, index, params);
			box.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			box.addView(this);
		}
	}

	public void setBadgeGravity(int gravity) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = gravity;
		setLayoutParams(params);
	}

	/** Margins in dp. */
	public void setBadgeMargin(int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.setMargins(dp(left), dp(top), dp(right), dp(bottom));
		setLayoutParams(params);
	}

	/** A rounded background of the colour, radius in dp. */
	public void setBackground(int radiusDp, int color) {
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(dp(radiusDp));
		bg.setColor(color);
		setBackground(bg);
	}

	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
