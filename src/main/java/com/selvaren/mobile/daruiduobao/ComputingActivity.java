/*
 * Shows a fixed layout with a tinted status bar and a back image that closes the screen.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvaren.mobile.tools.ScreenStatusTool;

public class ComputingActivity extends Activity {
	private ImageView bg_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_computing);
		bg_back = (ImageView)this.findViewById(R.id.bg_back);
		ScreenStatusTool.setStatusBarTint(this);
		
		bg_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// finish closes only this activity, returning to whichever screen started it.
				finish();
			}
		});

	}
}
