/*
 * Settings screen that opens the about and agreement pages and logs the user out. The logout row
 * sends a UserAcynService request on a UserEntity that carries the saved cookie. On result code
 * "1", onPostExecute writes Login = 0 to shared preferences, shows a toast and closes the screen.
 * Other screens, such as the winning list, read this Login flag before they load user data.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvaren.mobile.entity.UserEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.UserAcynService;
import com.selvaren.mobile.tools.ScreenStatusTool;

public class MyselfSettingActivity extends Activity implements OnClickListener,OnAsyncCompletionListener {

	private ImageView bg_back;
	private RelativeLayout about_layout;
	private RelativeLayout user_layout;
	private RelativeLayout quoit_layout;
	private SharedPreferences sharedata; 
	private SharedPreferences.Editor editor;
	private UserEntity user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ScreenStatusTool.setStatusBarTint(this);
		bg_back = (ImageView) findViewById(R.id.bg_back);
		about_layout=(RelativeLayout)findViewById(R.id.about_layout);
		user_layout=(RelativeLayout)findViewById(R.id.user_layout);
		quoit_layout=(RelativeLayout)findViewById(R.id.quoit_layout);
		sharedata = this.getSharedPreferences("taobaoData",Context.MODE_PRIVATE);
		editor =sharedata.edit();
		user=new UserEntity();
		user.setListener(this);
		// The cookie is read only once, at creation. It is an empty string when none is stored.
		user.setCookie(sharedata.getString("cookie", ""));
		bg_back.setOnClickListener(this);
		about_layout.setOnClickListener(this);
		user_layout.setOnClickListener(this);
		quoit_layout.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bg_back:
			finish();
			break;
		
		case R.id.about_layout:
			Intent intent=new Intent(MyselfSettingActivity.this,AboutUsActivity.class);
			startActivity(intent);
			break;
			
		case R.id.user_layout:
			Intent intent1=new Intent(MyselfSettingActivity.this,AgreementActivity.class);
			startActivity(intent1);
			break;
			
		case R.id.quoit_layout:
			// Each tap builds a new service, so repeated taps send repeated requests on the same
			// entity.
			UserAcynService service = new UserAcynService(user, 10);
			service.execute();
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onPostExecute(Object obj) {
		// Any other code leaves the Login flag and the screen as they are and shows no message.
		if (user.getCode().equals("1")) {
			editor.putInt("Login", 0);
			// commit writes synchronously, so the flag is stored before finish hands control back
			// to the previous screen.
			editor.commit();
			Toast.makeText(MyselfSettingActivity.this, "账号已退出", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onProgressUpdate(Object obj) {
	}
	@Override
	public void onExecuteError(Object obj) {
	}
}
