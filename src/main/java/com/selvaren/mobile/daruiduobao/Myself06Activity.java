/*
 * Lets the user pick one saved delivery address to claim a prize for the goodsid and qishu passed
 * in the launching intent. Each resume fetches the address list with the stored cookie, using
 * service code 4. Tapping a row sends a claim request with code 9. All answers arrive as strings
 * in onPostExecute: "addr" binds the list, "addrEmp" opens the address editor, and the two claim
 * results show a toast and close the screen.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvaren.mobile.adapter.Myself06Adapter;
import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.entity.UserAddrEntity;
import com.selvaren.mobile.entity.UserAddrListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.PeriodsAcynService;
import com.selvaren.mobile.tools.ScreenStatusTool;

/**
 * 选择收货地址领奖
 *
 */
public class Myself06Activity extends Activity implements View.OnClickListener, OnAsyncCompletionListener {
	
	
	private Myself06Adapter adapter;
	private ListView listView1;
	private RelativeLayout cancel;
	private SharedPreferences sharedata;
	private TextView setting_addr;
	private UserAddrListEntity useradd_list;
	
	private	String  goodsid = "";
	private String qishu = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_06);
		listView1 = (ListView) findViewById(R.id.listView1);
		setting_addr = (TextView) findViewById(R.id.setting_addr);
		cancel = (RelativeLayout) findViewById(R.id.cancel);
		sharedata = getSharedPreferences("taobaoData", Context.MODE_PRIVATE);
		ScreenStatusTool.setStatusBarTint(this);
		setting_addr.setOnClickListener(this);
		cancel.setOnClickListener(this);
		// The launching intent must carry extras holding goodsid and qishu. Without extras
		// getExtras returns null and the next line cannot read them.
		Bundle bundle = this.getIntent().getExtras();
		goodsid = bundle.getString("goodsid");
		qishu = bundle.getString("qishu");
		
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
            
				
				// A fresh entity is built for each tap. Its name, phone and more fields carry
				// goodsid, qishu and the cookie for the claim request.
				UserAddrEntity userAdd = new UserAddrEntity();
				userAdd.setListener(Myself06Activity.this); 
			    // The tapped row is read from the list shown: onResume replaces useradd_list before
			    // its reload answers.
			    userAdd.setAddr_id(((UserAddrEntity) arg0.getItemAtPosition(arg2)).getAddr_id());
			    userAdd.setName(goodsid);
			    userAdd.setPhone(qishu);
			    userAdd.setMore(sharedata.getString("cookie", ""));
				// The claim answer is handled by the getaward and getawardErr branches of
				// onPostExecute, and both of them finish the screen.
				PeriodsAcynService server = new PeriodsAcynService(userAdd, 9);
				server.execute();
			}

	
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 获取地址数据
		if (!sharedata.getString("cookie", "").equals("")) {
			// The list is fetched again on every resume, so an address added in the editor shows
			// up on return. With no stored cookie nothing is fetched and the list stays empty.
			useradd_list = new UserAddrListEntity();
			useradd_list.setListener(this);
			useradd_list.setCookie(sharedata.getString("cookie", ""));
			PeriodsAcynService server = new PeriodsAcynService(useradd_list, 4);
			server.execute();	
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.setting_addr: // 添加地址
			// CommParam.ADD_EDIT is cleared before every start of the editor from this screen,
			// both here and in the addrEmp branch.
			CommParam.ADD_EDIT = false;
			intent = new Intent(Myself06Activity.this,
					MyselfEditAdsActivity.class);
			startActivity(intent);
			break;

		case R.id.cancel:
			finish();
			break;
		}
		
	}
	
	@Override
	public void onPostExecute(Object obj) {

		// Answers are matched by their string value. "addrErr" and any string not listed below
		// leave the screen unchanged.
		if (obj.equals("addr")) {
			adapter = new Myself06Adapter(this, useradd_list);
			listView1.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else if (obj.equals("addrErr")) {
		} else if(obj.equals("addrEmp")) {
			// With no saved address the editor is opened. When it returns, onResume fetches the
			// list again.
			Toast.makeText(Myself06Activity.this, "您没有地址信息，请在地址管理添加！", Toast.LENGTH_SHORT).show();	
			CommParam.ADD_EDIT = false;
			Intent intent = new Intent(Myself06Activity.this,
					MyselfEditAdsActivity.class);
			startActivity(intent);
		} else if(obj.equals("getaward")) {
			// A successful claim closes the screen right after the toast, so the user cannot claim
			// twice from the same list.
			Toast.makeText(Myself06Activity.this, "领奖成功，请耐心等待我们工作人员发货", Toast.LENGTH_SHORT).show();	
			finish();
		} else if(obj.equals("getawardErr")) {
			Toast.makeText(Myself06Activity.this, "领奖不成功，请重试", Toast.LENGTH_SHORT).show();	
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
