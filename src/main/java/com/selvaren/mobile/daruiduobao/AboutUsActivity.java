/*
 * Shows a static about page whose only interaction is the back icon, which finishes the activity.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvaren.mobile.tools.ScreenStatusTool;

/**
 * 关于我们
 */
public class AboutUsActivity extends Activity implements View.OnClickListener {
	private ImageView bg_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// The status bar tint is applied right after setContentView, as the other screens here
		// also do.
		ScreenStatusTool.setStatusBarTint(this);
		bg_back = (ImageView) findViewById(R.id.bg_back);
		bg_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bg_back:
			finish();
			break;
		default:
			break;
		}
	}
}
