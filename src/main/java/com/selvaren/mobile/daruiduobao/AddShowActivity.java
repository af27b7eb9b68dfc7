/*
 * Shows a fixed layout with a tinted status bar, and closes the screen when the back image is
 * tapped.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvaren.mobile.tools.ScreenStatusTool;

public class AddShowActivity extends Activity implements View.OnClickListener{
	
	private ImageView bg_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_show);
		ScreenStatusTool.setStatusBarTint(this);
		bg_back = (ImageView)findViewById(R.id.bg_back);
		
		bg_back.setOnClickListener(this);

	}

	/**
	 * Only the back image is registered with this listener, so every other id falls to the default
	 * branch and nothing happens.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bg_back:
			this.finish();
			break;
		default:
			break;
		}

	}


}
