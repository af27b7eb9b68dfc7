/*
 * Registers a new account from a phone number, an SMS code and a password. The send-code tap
 * checks the phone, starts a UserAcynService request on the shared UserEntity and starts a
 * 120-second countdown that locks the send button. The register tap copies the code, phone and
 * password into the same entity, starts a second request and shows a progress dialog. Both
 * requests report to onPostExecute, which closes the dialog and either finishes the screen or
 * shows a toast.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvaren.mobile.entity.UserEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.UserAcynService;
import com.selvaren.mobile.tools.RoundProcessDialog;
import com.selvaren.mobile.tools.ScreenStatusTool;

public class MyselfRegisterActivity extends Activity implements
		OnClickListener, OnAsyncCompletionListener {

	private ImageView bg_back;

	private Button btn_register;
	private EditText register_phone;
	private EditText edit_code;
	private EditText edit_password;
	private TextView send_code;
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedata;
	private UserEntity user;
	private TimeCount time;
	private RoundProcessDialog dd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_myself_register);
		ScreenStatusTool.setStatusBarTint(this);
		this.bg_back = (ImageView) findViewById(R.id.bg_back);
		this.register_phone = (EditText) findViewById(R.id.register_phone);
		this.edit_code = (EditText) findViewById(R.id.edit_code);
		this.edit_password = (EditText) findViewById(R.id.edit_password);
		this.send_code = (TextView) findViewById(R.id.send_code);
		this.btn_register = (Button) findViewById(R.id.btn_register);
		dd = new RoundProcessDialog(this);
		sharedata = this.getSharedPreferences("taobaoData", MODE_PRIVATE);
		editor = sharedata.edit();
		user = new UserEntity();
		user.setListener(this);
		// The total is 120000 ms with a tick every 1000 ms. Each tick relabels the button with the
		// whole seconds left.
		time = new TimeCount(120000, 1000);
		this.bg_back.setOnClickListener(this);
		this.send_code.setOnClickListener(this);
		this.btn_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bg_back:
			finish();
			break;
		case R.id.send_code:
			String phone = register_phone.getText().toString().trim();
			// Only the trimmed length is checked, so any input of exactly 11 characters passes.
			if (!(phone.length() == 11)) {
				Toast.makeText(MyselfRegisterActivity.this, "请输入正确的手机号！",
						Toast.LENGTH_LONG).show();
				// Returning here skips both the request and the countdown, so the button stays
				// usable.
				return;
			} else {
				user.setPhone(phone);
				UserAcynService service = new UserAcynService(user, 6);
				service.execute();
				// The timer starts right after the request is sent. Its first tick makes send_code
				// unclickable until onFinish.
				time.start();
			}
			break;
		case R.id.btn_register:
			String msg = edit_code.getText().toString().trim();
			String psw = edit_password.getText().toString().trim();
			// The same toast appears when the code has fewer than 4 characters or the password has
			// fewer than 6.
			if (msg.length()<4||psw.length()<6) {
				Toast.makeText(MyselfRegisterActivity.this, "请输入正确的验证码！",
						Toast.LENGTH_LONG).show();
				return;
			}else{
				user.setCodemsg(msg.trim());
				// The phone is read from the field again here, without trimming.
				user.setPhone(register_phone.getText().toString());
				user.setPassword(psw);
				UserAcynService service1 = new UserAcynService(user, 7);
		 		service1.execute();
		 		// The progress dialog stays open until onPostExecute closes it.
		 		dd.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPostExecute(Object obj) {
		// The result object names which request finished: "mes" for the code request, "reg" for
		// registration; "error6" and "error7" are their failures.
		String key=obj.toString();
		// A "mes" result changes nothing on screen.
		if (key.equals("mes")) {
			
		}else{
			// Success comes from the entity's code, not from the key, and it is tested first. So
			// code "1" finishes the screen for any key except "mes".
			if (user.getCode().equals("1")) {
				dd.close();
				finish();
			}else if(key.equals("error6")){
				dd.close();
				Toast.makeText(MyselfRegisterActivity.this, "该手机已经注册或号码不正确！",
						Toast.LENGTH_LONG).show();
			}else{
				dd.close();
				Toast.makeText(MyselfRegisterActivity.this, "注册失败",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onProgressUpdate(Object obj) {
	}

	@Override
	public void onExecuteError(Object obj) {
	}

	/** 第一个参数是millisInFuture，表示总的倒计时时间，第二个参数是countDownInterval， 表示间隔多少毫秒调用一次onTick方法。 **/
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the label turns into a retry prompt and the view becomes
			// clickable again.
			send_code.setText("重新验证");
			send_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			send_code.setClickable(false);
			// Integer division keeps whole seconds, so 45300 ms shows "45秒".
			send_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
