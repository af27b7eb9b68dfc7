/*
 * Screen laid out for express delivery details. It binds the layout's text, image and list views
 * and reads the shared taobaoData preferences. It closes when the cancel area is tapped. Like the
 * sibling screens it implements the async completion listener, and it holds an ExpressDataEntity
 * together with express and expressNo strings for that data.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvaren.mobile.entity.ExpressDataEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.tools.ScreenStatusTool;

/**
 * 物流详情
 *
 */
public class Myself07Activity extends Activity implements View.OnClickListener, OnAsyncCompletionListener{

	private TextView tv_express;
	private TextView tv_express_no;
	private ImageView iv_express;
	private ListView listView1;
	private RelativeLayout cancel;
	private SharedPreferences sharedata;
	
	private ExpressDataEntity expList;
	private String express = "";
	private String expressNo = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_07);
		listView1 = (ListView) findViewById(R.id.listView1);
		iv_express = (ImageView) findViewById(R.id.iv_express);
		tv_express = (TextView) findViewById(R.id.tv_express);
		tv_express_no = (TextView) findViewById(R.id.tv_express_no);
		cancel = (RelativeLayout) findViewById(R.id.cancel);
		// The "taobaoData" file is the same one the other screens use, so a cookie stored
		// elsewhere is visible here.
		sharedata = getSharedPreferences("taobaoData", Context.MODE_PRIVATE);
		ScreenStatusTool.setStatusBarTint(this);
		cancel.setOnClickListener(this);
		expList = new ExpressDataEntity();
		
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}

	
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (!sharedata.getString("cookie", "").equals("")) {

		
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			// Finishing returns the user to the activity below this one on the back stack.
			case R.id.cancel:
				finish();
			break;
		}
		
	}
	
	@Override
	public void onPostExecute(Object obj) {
		
	}
	
	@Override
	public void onProgressUpdate(Object obj) {
		
	}
	
	@Override
	public void onExecuteError(Object obj) {
		
	}

}
