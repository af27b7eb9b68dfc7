/*
 * Personal-centre tab that shows either a login form or the user's profile, chosen on each resume
 * from the Login flag in the taobaoData preferences. Logging in (request 0) stores cookie, uid and
 * Login=1, then re-runs the state check, which fetches the profile (request 4) and shows nickname,
 * balance and avatar. Both requests report to the same onPostExecute, which uses the logining flag
 * to tell their results apart. Each of the eight profile entries opens its own activity, and the
 * register link opens registration.
 */
package com.selvaren.mobile.daruiduobao;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvaren.mobile.entity.UserEntity;
import com.selvaren.mobile.entity.UserListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.UserAcynService;

/**
 * 个人中心：未登录时显示登录，已登录（taobaoData 的 Login 为 1）时显示资料和入口
 */
@SuppressLint("NewApi")
public class MyselfFragment extends Fragment implements View.OnClickListener, OnAsyncCompletionListener {
	/**
	 * The host activity, taken in onCreateView and used for preferences, toasts and intents.
	 */
	private Context context;
	private LinearLayout login_layout, user_layout;
	private EditText edit_phone, edit_password;
	private Button btn_login;
	private TextView tv_register, tv_nickname, tv_balance;
	private ImageView myself_icon;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	private UserEntity user;
	private UserListEntity user_list;
	/**
	 * Both the login (0) and the profile request (4) answer "login"/"loginErr"; this tells them apart.
	 */
	private boolean logining = false;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Every id here gets this fragment as its click listener; a new entry also needs a case in
	 * onClick, or the default branch ignores it.
	 */
	private static final int[] ENTRIES = { R.id.data_layout, R.id.record_layout, R.id.win_layout,
			R.id.show_layout, R.id.address_layout, R.id.recharge_layout, R.id.rechargelist_layout,
			R.id.setting_layout };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View myself_layout = inflater.inflate(R.layout.fragment_myself, container, false);
		context = getActivity();
		if (!imageLoader.isInited()) {
			MyselfDataActivity.initImageLoader(context);
		}
		login_layout = (LinearLayout) myself_layout.findViewById(R.id.login_layout);
		user_layout = (LinearLayout) myself_layout.findViewById(R.id.user_layout);
		edit_phone = (EditText) myself_layout.findViewById(R.id.edit_phone);
		edit_password = (EditText) myself_layout.findViewById(R.id.edit_password);
		btn_login = (Button) myself_layout.findViewById(R.id.btn_login);
		tv_register = (TextView) myself_layout.findViewById(R.id.tv_register);
		tv_nickname = (TextView) myself_layout.findViewById(R.id.tv_nickname);
		tv_balance = (TextView) myself_layout.findViewById(R.id.tv_balance);
		myself_icon = (ImageView) myself_layout.findViewById(R.id.myself_icon);
		// Login state and the cookie live in this file, which the other account screens share.
		sharedata = context.getSharedPreferences("taobaoData", Context.MODE_PRIVATE);
		editor = sharedata.edit();
		btn_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		for (int id : ENTRIES) {
			myself_layout.findViewById(id).setOnClickListener(this);
		}
		return myself_layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从资料或设置页退出登录后回来，重新显示登录
		initState();
	}

	/**
	 * 按登录状态切换两部分，已登录时加载资料
	 */
	private void initState() {
		if (sharedata.getInt("Login", 0) == 1) {
			login_layout.setVisibility(View.GONE);
			user_layout.setVisibility(View.VISIBLE);
			user_list = new UserListEntity();
			user_list.setListener(this);
			user_list.setCookie(sharedata.getString("cookie", ""));
			// Cleared before the profile request so that its reply is not taken for a login reply.
			logining = false;
			new UserAcynService(user_list, 4).execute();
		} else {
			user_layout.setVisibility(View.GONE);
			login_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Each navigation case sets this, and it is launched once after the switch.
		Class<?> target = null;
		switch (v.getId()) {
		case R.id.btn_login:
			user = new UserEntity();
			user.setPhone(edit_phone.getText().toString().trim());
			user.setPassword(edit_password.getText().toString().trim());
			user.setListener(this);
			// Set before execute so the reply is routed to the login branch.
			logining = true;
			new UserAcynService(user, 0).execute();
			// Return rather than break, because logging in starts no activity.
			return;
		case R.id.tv_register:
			target = MyselfRegisterActivity.class;
			break;
		case R.id.data_layout:
			target = MyselfDataActivity.class;
			break;
		case R.id.record_layout:
			target = MyselfShopRecordActivity.class;
			break;
		case R.id.win_layout:
			target = MyselfWinListActivity.class;
			break;
		case R.id.show_layout:
			target = MyselfShowListActivity.class;
			break;
		case R.id.address_layout:
			target = MyselfAddressActivity.class;
			break;
		case R.id.recharge_layout:
			target = MyselfRechargeActivity.class;
			break;
		case R.id.rechargelist_layout:
			target = MyselfRechargeListActivity.class;
			break;
		case R.id.setting_layout:
			target = MyselfSettingActivity.class;
			break;
		// Unknown ids return before startActivity, so target is never null there.
		default:
			return;
		}
		startActivity(new Intent(context, target));
	}

	@Override
	public void onPostExecute(Object obj) {
		if (logining) {
			logining = false;
			if (obj.toString().equals("login")) {
				// On success, cookie, uid and Login=1 are saved for the other screens, then
				// initState swaps to the profile and requests it.
				editor.putString("cookie", user.getCookie());
				editor.putString("uid", user.getUid());
				editor.putInt("Login", 1);
				editor.commit();
				edit_password.setText("");
				Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
				initState();
			} else {
				Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
			}
		} else if (obj.toString().equals("login")) {
			tv_nickname.setText(user_list.getUser().getNickname());
			tv_balance.setText("余额：￥" + user_list.getUser().getBalance());
			// Concatenating "" makes a String, so a null facepic becomes the text "null".
			imageLoader.displayImage(user_list.getUser().getFacepic() + "", myself_icon);
			// The profile reply carries a refreshed cookie, which replaces the stored one.
			editor.putString("cookie", user_list.getCookie());
			editor.commit();
		}
	}

	@Override
	public void onProgressUpdate(Object obj) {
	}

	@Override
	public void onExecuteError(Object obj) {
		// Only a failed login shows a toast; errors from the profile request are not reported.
		if (logining) {
			logining = false;
			Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
		}
	}
}
