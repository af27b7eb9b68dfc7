/*
 * Shows the signed-in user's recharge records and their total. onCreate puts the saved cookie on a
 * RechargeListEntity, registers this activity as its listener and starts a PeriodsAcynService on
 * it. onPostExecute then binds that entity to the list through RechargeListAdapter and adds up the
 * entries' costs for the header. The entity is the shared state: the service request fills it and
 * the callback reads it.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvaren.mobile.adapter.RechargeListAdapter;
import com.selvaren.mobile.entity.RechargeListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.PeriodsAcynService;
import com.selvaren.mobile.tools.ScreenStatusTool;

/**
 * 充值记录
 */
public class MyselfRechargeListActivity extends Activity implements
		OnClickListener, OnAsyncCompletionListener {

	private ImageView bg_back;
	private TextView bi_no;
	private ListView recharge_listview;
	private RechargeListAdapter adapter;
	private RechargeListEntity recharge_list;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_rechargelist);
		ScreenStatusTool.setStatusBarTint(this);
		this.bg_back = (ImageView) findViewById(R.id.bg_back);
		this.bi_no = (TextView) findViewById(R.id.bi_no);
		this.recharge_listview = (ListView) findViewById(R.id.recharge_listview);
		this.sharedata = getSharedPreferences("taobaoData", MODE_PRIVATE);
		this.editor = sharedata.edit();
		this.bg_back.setOnClickListener(this);
		recharge_list = new RechargeListEntity();
		// Passing this activity as listener is how the finished request reaches onPostExecute
		// below.
		recharge_list.setListener(this);
		// The cookie is an empty string when none has been saved.
		this.recharge_list.setCookie(sharedata.getString("cookie", ""));
		PeriodsAcynService service = new PeriodsAcynService(this.recharge_list,
				5);
		service.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bg_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPostExecute(Object obj) {
		adapter = new RechargeListAdapter(this, recharge_list);
		recharge_listview.setAdapter(adapter);
		double total = 0;
		// Adds getCostNo over every entry, so an empty list shows "￥0.0". For example, costs 10
		// and 25.5 give 35.5, shown as "￥35.5".
		for (int i = 0; i < recharge_list.getRecharge().size(); i++) {
			total = total + recharge_list.getRecharge().get(i).getCostNo();
		}
		bi_no.setText("￥" + total);
	}

	@Override
	public void onProgressUpdate(Object obj) {
	}

	@Override
	public void onExecuteError(Object obj) {
	}
}
