/*
 * Lets the user edit a nickname: tapping save copies the stored cookie and the typed name into a
 * UserEntity and runs UserAcynService with code 5. When completion is reported back through the
 * listener, the typed name is returned to the caller as the "name" extra with result code 0 and
 * the screen closes. Progress and error reports are ignored.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvaren.mobile.entity.UserEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.UserAcynService;
import com.selvaren.mobile.tools.ScreenStatusTool;

public class ChangeNameActivity extends Activity implements
		OnAsyncCompletionListener {
	private EditText editText_name;
	private ImageView bg_page;
	private SharedPreferences sharedata;

	private TextView preserve;

	private SharedPreferences.Editor editor;

	private UserEntity user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_nickname);
		ScreenStatusTool.setStatusBarTint(this);

		editText_name = (EditText) this.findViewById(R.id.editText_name);
		bg_page = (ImageView) this.findViewById(R.id.bg_page);
		preserve = (TextView) this.findViewById(R.id.preserve);

		// Same "taobaoData" preferences file that ClassifyFragment reads and writes the cookie in.
		sharedata = getSharedPreferences("taobaoData", MODE_PRIVATE);
		editor = sharedata.edit();
		user = new UserEntity();
		// The entity holds this activity as its completion listener, which is how onPostExecute
		// below gets reached.
		user.setListener(this);

		bg_page.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		preserve.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cookie is read at tap time, so a value saved after onCreate is still used;
				// an empty string is sent when none is stored.
				user.setCookie(sharedata.getString("cookie", ""));
				user.setNickname(editText_name.getText().toString());

				UserAcynService userAcynService = new UserAcynService(user, 5);

				userAcynService.execute();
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
		Intent goIntent = new Intent(ChangeNameActivity.this,
				MyselfDataActivity.class);
		Bundle goBundle = new Bundle();
		// The name is read from the field again at completion time rather than taken from the
		// request.
		goBundle.putString("name", editText_name.getText().toString());
		goIntent.putExtras(goBundle);
		setResult(0, goIntent);
		finish();
	}
}
