/*
 * Counts down with the platform timer and writes the time left into a TextView on each tick. The
 * text switches to a fixed message when the count ends.
 */
package com.selvaren.mobile.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时：把剩余时间按 "m分s秒cc"（cc 为百分之一秒）写进 TextView，结束时显示 "揭晓中..."
 */
public class CountDownUtils extends CountDownTimer {
	private TextView textView;

	public CountDownUtils(long millisInFuture, long countDownInterval, TextView textView) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		long cc = millisUntilFinished / 10;
		// Works in hundredths of a second. For 125070 ms, cc=12507 gives 12507/6000=2 minutes,
		// 125%60=5 seconds and 12507%100=7, so the text is "2分5秒7".
		textView.setText((cc / 6000) + "分" + (cc / 100) % 60 + "秒" + (cc % 100 == 0 ? "00" : String.valueOf(cc % 100)));
	}

	@Override
	public void onFinish() {
		textView.setText("揭晓中...");
	}
}
