/*
 * Displays the user agreement, read from a raw text resource, in a text view, with a back image
 * that closes the screen.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvaren.mobile.tools.ScreenStatusTool;
import com.selvaren.mobile.tools.TxtReader;

import java.io.InputStream;

public class AgreementActivity extends Activity {
	private ImageView bg_back;
	private TextView user_agree_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		ScreenStatusTool.setStatusBarTint(this);
		
		bg_back = (ImageView)findViewById(R.id.bg_back);
		user_agree_info = (TextView)findViewById(R.id.user_agree_info);
		initText();
		
		bg_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});

	}
	
	/**
	 * Opens the raw user_agree resource and hands the stream to TxtReader.getString;
	 * user_agree_info must already be found, which is why onCreate calls this after findViewById.
	 */
	public void initText(){
		InputStream is = getResources().openRawResource(R.raw.user_agree);
		user_agree_info.setText(TxtReader.getString(is));
	}

}
