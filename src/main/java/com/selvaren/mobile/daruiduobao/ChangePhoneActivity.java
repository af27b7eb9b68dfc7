/*
 * Shows a phone-number edit field and a back image that closes the screen. When onPostExecute is
 * called it returns the typed text as the "phone" extra with result code 1, letting a caller tell
 * it apart from the nickname screen, which returns code 0. Progress and error reports are ignored.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.tools.ScreenStatusTool;

public class ChangePhoneActivity extends Activity implements OnAsyncCompletionListener{
	private EditText editText_name;
	private ImageView bg_page;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone);
		ScreenStatusTool.setStatusBarTint(this);
		
		editText_name = (EditText)this.findViewById(R.id.editText_name);
		bg_page = (ImageView)this.findViewById(R.id.bg_page);
		bg_page.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});

	}
	@Override
	public void onProgressUpdate(Object progress) {

	}
	@Override
	public void onExecuteError(Object msg) {

	}
	@Override
	public void onPostExecute(Object postResult) {
		Intent goIntent = new Intent(ChangePhoneActivity.this, MyselfDataActivity.class);
		Bundle goBundle = new Bundle();
		goBundle.putString("phone", editText_name.getText().toString());
		goIntent.putExtras(goBundle);
		setResult(1, goIntent);
		finish();
	}

}
