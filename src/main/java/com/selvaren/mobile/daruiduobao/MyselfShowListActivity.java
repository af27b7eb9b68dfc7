/*
 * Lists show posts for the current user. onCreate fills a ShowListEntity with the saved uid and
 * cookie, registers this activity as its listener and starts a GoodsAcynService request.
 * onPostExecute then binds the filled entity to the AutoListView through MainShowAdapter. The back
 * icon finishes the screen.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.selvaren.mobile.adapter.MainShowAdapter;
import com.selvaren.mobile.entity.ShowListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.GoodsAcynService;
import com.selvaren.mobile.tools.AutoListView;
import com.selvaren.mobile.tools.ScreenStatusTool;

/**
 * 查看晒单
 */
public class MyselfShowListActivity extends Activity implements
		OnClickListener, OnAsyncCompletionListener {

	private ImageView bg_back;
	private ShowListEntity show_list;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	private AutoListView show_shopping_list;
	private MainShowAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main_show);
		ScreenStatusTool.setStatusBarTint(this);
		this.bg_back = (ImageView) findViewById(R.id.bg_back);
		this.show_shopping_list = (AutoListView) findViewById(R.id.show_shopping_list);
		this.sharedata = getSharedPreferences("taobaoData", MODE_PRIVATE);
		this.editor = sharedata.edit();
		this.bg_back.setOnClickListener(this);
		show_list = new ShowListEntity();
		show_list.setListener(this);
		// uid and cookie fall back to empty strings when nothing is stored, and the request is
		// sent anyway.
		show_list.setUid(sharedata.getString("uid", ""));
		show_list.setCookie(sharedata.getString("cookie", ""));
		GoodsAcynService service = new GoodsAcynService(show_list, 5);
		// The load runs once per creation, so coming back to this screen does not reload it.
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
		// Each callback builds a new adapter that replaces any earlier one.
		adapter = new MainShowAdapter(this, show_list);
		show_shopping_list.setAdapter(adapter);
	}

	@Override
	public void onProgressUpdate(Object obj) {
	}

	@Override
	public void onExecuteError(Object obj) {
	}
}
