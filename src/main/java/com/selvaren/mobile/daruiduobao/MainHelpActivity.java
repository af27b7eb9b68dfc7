/*
 * Shows the static help layout under the tinted status bar. The only handled tap is the back
 * image, which finishes the activity and returns to the screen below it.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvaren.mobile.tools.ScreenStatusTool;

public class MainHelpActivity extends Activity implements View.OnClickListener{

	private ImageView bg_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_help);
		ScreenStatusTool.setStatusBarTint(this);//修改通知栏
		
		bg_back = (ImageView) findViewById(R.id.bg_back);
		bg_back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bg_back:
			finish();
			break;
		}
	}

}
