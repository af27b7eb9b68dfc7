/*
 * Collects a name, phone and address and saves them through UserAcynService request 9. In edit
 * mode the form is prefilled from the intent and the existing address id is attached. The static
 * CommParam.ADD_EDIT flag, set before launch, selects the mode in onCreate and again when saving.
 * On a reply with code "1" the returned cookie replaces the stored one and the screen closes;
 * otherwise a failure toast shows and the form stays open.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.entity.UserEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.UserAcynService;
import com.selvaren.mobile.tools.ScreenStatusTool;

/**
 * 新增 / 编辑收货地址（CommParam.ADD_EDIT 为 true 时编辑）
 */
public class MyselfEditAdsActivity extends Activity implements View.OnClickListener, OnAsyncCompletionListener {
	private ImageView bg_back;
	private TextView tv_title;
	private EditText edit_name, edit_phone, edit_address;
	private Button btn_save;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	private UserEntity user;
	/**
	 * Stays "" when adding; it is set from the extras only in edit mode.
	 */
	private String addr_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_edit_ads);
		ScreenStatusTool.setStatusBarTint(this);
		bg_back = (ImageView) findViewById(R.id.bg_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_address = (EditText) findViewById(R.id.edit_address);
		btn_save = (Button) findViewById(R.id.btn_save);
		// The same preferences file the login screen uses; the session cookie is read from it and
		// rewritten to it.
		sharedata = getSharedPreferences("taobaoData", MODE_PRIVATE);
		editor = sharedata.edit();
		// In edit mode the intent must carry extras; without them bundle is null and the reads
		// below throw.
		Bundle bundle = getIntent().getExtras();
		if (CommParam.ADD_EDIT) {
			tv_title.setText("编辑地址");
			addr_id = bundle.getString("addr_id");
			edit_name.setText(bundle.getString("name"));
			edit_phone.setText(bundle.getString("phone"));
			edit_address.setText(bundle.getString("address"));
		}
		bg_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bg_back:
			finish();
			break;
		case R.id.btn_save:
			String name = edit_name.getText().toString().trim();
			String phone = edit_phone.getText().toString().trim();
			String address = edit_address.getText().toString().trim();
			// The fields are trimmed first, so input made only of spaces counts as empty and no
			// request goes out.
			if (name.equals("") || phone.equals("") || address.equals("")) {
				Toast.makeText(this, "请填写完整的收货信息", Toast.LENGTH_SHORT).show();
				return;
			}
			// A fresh entity is built for each save, and onPostExecute reads the code from this
			// same object.
			user = new UserEntity();
			if (CommParam.ADD_EDIT) {
				user.setId(addr_id);
			}
			user.setName(name);
			user.setPhone(phone);
			user.setAddr(address);
			user.setCookie(sharedata.getString("cookie", ""));
			user.setListener(this);
			// Request 9 adds, or updates when ADD_EDIT is set.
			new UserAcynService(user, 9).execute();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPostExecute(Object obj) {
		if (user.getCode().equals("1")) {
			editor.putString("cookie", user.getCookie());
			editor.commit();
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onProgressUpdate(Object obj) {
	}

	@Override
	public void onExecuteError(Object obj) {
		Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
	}
}
