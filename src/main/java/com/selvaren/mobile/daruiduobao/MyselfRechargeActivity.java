/*
 * Turns an entered amount into a two-step payment. PayAcynService "getorder" creates the order on
 * the shared payinfo, and on code 1 the same object is sent with "callback" to confirm it. The
 * callback flag records which step is pending, because both steps answer through onPostExecute. dd
 * is shown when ordering starts and closed on each final outcome: a failed order, the confirmation
 * result or any error.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvaren.mobile.entity.PayInfoEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.PayAcynService;
import com.selvaren.mobile.tools.RoundProcessDialog;
import com.selvaren.mobile.tools.ScreenStatusTool;

/**
 * 充值：先下单（getorder），下单成功后确认支付结果（appCallback）
 */
public class MyselfRechargeActivity extends Activity implements View.OnClickListener, OnAsyncCompletionListener {
	private ImageView bg_back;
	private EditText edit_money;
	private Button btn_recharge;
	private SharedPreferences sharedata;
	private RoundProcessDialog dd;
	private PayInfoEntity payinfo;
	/**
	 * true while the order is being confirmed, so onPostExecute knows which step returned.
	 */
	private boolean callback = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_recharge);
		ScreenStatusTool.setStatusBarTint(this);
		bg_back = (ImageView) findViewById(R.id.bg_back);
		edit_money = (EditText) findViewById(R.id.edit_money);
		btn_recharge = (Button) findViewById(R.id.btn_recharge);
		sharedata = getSharedPreferences("taobaoData", MODE_PRIVATE);
		dd = new RoundProcessDialog(this);
		bg_back.setOnClickListener(this);
		btn_recharge.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bg_back:
			finish();
			break;
		case R.id.btn_recharge:
			// The text goes to the order unparsed; the check below rejects only strings made of
			// zeros and dots, e.g. "", "." or "00", while "0.5" or "abc" pass.
			String money = edit_money.getText().toString().trim();
			// 空、0、0.00 都不下单
			if (money.matches("[0.]*")) {
				Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
				return;
			}
			payinfo = new PayInfoEntity();
			payinfo.setCost(money);
			payinfo.setCookie(sharedata.getString("cookie", ""));
			payinfo.setListener(this);
			// Reset so the first reply is treated as the order step, even after an earlier error.
			callback = false;
			new PayAcynService(payinfo).execute("getorder");
			dd.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPostExecute(Object obj) {
		if (!callback) {
			if (payinfo.getCode() == 1) {
				// 订单已生成，确认支付结果
				callback = true;
				new PayAcynService(payinfo).execute("callback");
			} else {
				dd.close();
				Toast.makeText(this, "下单失败", Toast.LENGTH_SHORT).show();
			}
			// Returning here leaves dd open while the confirmation runs.
			return;
		}
		// The confirmation has finished, so the flag is cleared and the next recharge starts at
		// the order step.
		callback = false;
		dd.close();
		if (payinfo.getCode() == 1) {
			Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onProgressUpdate(Object obj) {
	}

	@Override
	public void onExecuteError(Object obj) {
		callback = false;
		dd.close();
		Toast.makeText(this, "充值失败，请重试", Toast.LENGTH_SHORT).show();
	}
}
