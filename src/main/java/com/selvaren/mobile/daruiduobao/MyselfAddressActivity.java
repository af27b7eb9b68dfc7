/*
 * Lists the user's saved addresses and lets them add a new one. Each resume creates a new list
 * entity, fetches it with the stored cookie using service code 4, and binds a fresh adapter when
 * the "addr" answer arrives. Because of this, addresses saved in the editor appear as soon as the
 * user comes back. Tapping the plus icon clears CommParam.ADD_EDIT and opens the editor.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvaren.mobile.adapter.MyselfAddrAdapter;
import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.entity.UserAddrListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.PeriodsAcynService;
import com.selvaren.mobile.tools.ScreenStatusTool;

/**
 * 地址管理
 */
public class MyselfAddressActivity extends Activity implements View.OnClickListener, OnAsyncCompletionListener{
	
	private ImageView bg_back,jia_img;
	private ListView list_addr;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor; 
	private UserAddrListEntity useradd_list;
	private MyselfAddrAdapter adapter;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_address);
		ScreenStatusTool.setStatusBarTint(this);
		bg_back = (ImageView) findViewById(R.id.bg_back);
		jia_img = (ImageView) findViewById(R.id.jia_img);
		list_addr = (ListView) findViewById(R.id.list_addr);
		sharedata = getSharedPreferences("taobaoData", Context.MODE_PRIVATE);
		editor = sharedata.edit();
		jia_img.setOnClickListener(this);
		bg_back.setOnClickListener(this);
		
		// A transparent selector stops tapped rows from showing the default highlight.
		ColorDrawable drawable=new ColorDrawable(Color.TRANSPARENT);
		list_addr.setSelector(drawable);
		
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = null;
		switch (arg0.getId()) {
		case R.id.bg_back:
			finish();
			break;
		case R.id.jia_img:
			// The flag is cleared before the editor starts, in the same way Myself06Activity does
			// before opening that screen.
			CommParam.ADD_EDIT = false;
			intent = new Intent(MyselfAddressActivity.this,MyselfEditAdsActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 获取地址数据
		if (!sharedata.getString("cookie", "").equals("")) {
			// A new entity is made on each resume, and the adapter in onPostExecute is built over
			// this same instance once its fetch answers.
			useradd_list = new UserAddrListEntity();
			useradd_list.setListener(this);
			useradd_list.setCookie(sharedata.getString("cookie", ""));
			PeriodsAcynService server = new PeriodsAcynService(useradd_list, 4);
			server.execute();
			
		}
		
		
	}
	
	@Override
	public void onPostExecute(Object obj) {
		
		if (obj.equals("addr")) {

			// The adapter is recreated for every answer, so it always wraps the newest
			// useradd_list.
			adapter = new MyselfAddrAdapter(this, useradd_list);
			list_addr.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
		} else if (obj.equals("addrErr")) {
			
		}
		
		
	}
	
	@Override
	public void onProgressUpdate(Object obj) {
		
	}
	
	@Override
	public void onExecuteError(Object obj) {
		
	}

}
