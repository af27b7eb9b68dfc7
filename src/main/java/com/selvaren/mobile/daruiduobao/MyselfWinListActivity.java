/*
 * Shows the signed-in user's winning records. The request starts in onResume, so the list reloads
 * each time the screen comes back to the front. It runs only when the Login flag in shared
 * preferences is 1. Each load builds a new UserWonListEntity. onPostExecute binds it through
 * UserWonListAdapter and shows a toast when it is empty.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.selvaren.mobile.adapter.UserWonListAdapter;
import com.selvaren.mobile.entity.UserWonListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.PeriodsAcynService;
import com.selvaren.mobile.tools.ScreenStatusTool;

public class MyselfWinListActivity extends Activity implements
		OnClickListener, OnAsyncCompletionListener {

	private ImageView bg_back;
	private UserWonListAdapter adapter;
	private UserWonListEntity user_won_list;
	private ListView won_list;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winning_list);
		ScreenStatusTool.setStatusBarTint(this);
		this.bg_back = (ImageView) findViewById(R.id.bg_back);
		this.won_list = (ListView) findViewById(R.id.won_list);
		this.bg_back.setOnClickListener(this);
		sharedata = getSharedPreferences("taobaoData", MODE_PRIVATE);
		editor = sharedata.edit();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// When Login is 0 or missing (the default is 0), no request is sent, and the list stays
		// empty with no message.
		if (sharedata.getInt("Login", 0)==1) {
			// Each resume builds a new entity, and onPostExecute reads the one from the latest
			// resume.
			user_won_list =new UserWonListEntity();
			user_won_list.setListener(this);
			user_won_list.setCookie(sharedata.getString("cookie", ""));
			PeriodsAcynService service = new PeriodsAcynService(user_won_list, 7);
			service.execute();
		}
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
		adapter = new UserWonListAdapter(this, user_won_list);
		won_list.setAdapter(adapter);
		// The adapter is set before this check, so an empty result shows an empty list and the
		// toast.
		if(user_won_list.getUser_won().size()<=0){
			Toast.makeText(MyselfWinListActivity.this, "暂时没有中奖纪录",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onProgressUpdate(Object obj) {
	}

	@Override
	public void onExecuteError(Object obj) {
	}
}
