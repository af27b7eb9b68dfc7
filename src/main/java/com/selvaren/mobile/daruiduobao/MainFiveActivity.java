/*
 * Shows one type of goods in a list that reloads on pull-down and appends on pull-up. onCreate
 * builds a request entity from the saved cookie and the "type" extra. AutoListener holds that same
 * entity, stamps it with a mode (0 replace, 1 append) and starts the goods service. When the
 * service calls back, the listener merges the batch and rebuilds the adapter. The mode must be set
 * before each request because the callback reads it back to decide how to merge.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvaren.mobile.adapter.MainFiveAdapter;
import com.selvaren.mobile.entity.AllGoodsListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.GoodsAcynService;
import com.selvaren.mobile.tools.AutoListView;
import com.selvaren.mobile.tools.ScreenStatusTool;

public class MainFiveActivity extends Activity implements View.OnClickListener{
	
	private ImageView bg_back;
	private AutoListView five_list;
	private MainFiveAdapter five_adapter;
	private AllGoodsListEntity all_goods;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	private TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_five);
		ScreenStatusTool.setStatusBarTint(this);//修改通知栏
		
		bg_back = (ImageView) findViewById(R.id.bg_back);
		title = (TextView) findViewById(R.id.title);
		five_list = (AutoListView) findViewById(R.id.five_list);
		five_list.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去掉点击时缺省背景
		
		// The cookie is read from the same "taobaoData" file that
		// MainFragment reads.
		sharedata = getSharedPreferences("taobaoData", MODE_PRIVATE);
		editor = sharedata.edit();
		// The extras must be present, because both "title" and "type" are read from them; the home
		// screen's category button supplies both.
		Bundle bundle = getIntent().getExtras();
		title.setText(bundle.getString("title"));
		
		all_goods = new AllGoodsListEntity();
		all_goods.setCookie(sharedata.getString("cookie",""));//获取COOKIE
		all_goods.setType(bundle.getString("type"));
		
		bg_back.setOnClickListener(this);
		
		AutoListener listener = new AutoListener(all_goods);
		five_list.setOnLoadListener(listener);
		five_list.setOnRefreshListener(listener);
		listener.initData();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bg_back:
			finish();
			break;
		}
	}

	/**
	 * result is the same object as all_goods, so the service, this listener and the adapter all
	 * work on one shared goods list.
	 */
	class AutoListener implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, OnAsyncCompletionListener{
		AllGoodsListEntity result;
		
		public AutoListener(AllGoodsListEntity result){
			this.result = result;
		}
		
		private void initData(){
			loadData(0);
		}
		
		private void loadData(int what){
			result.setWhat(what);
			getData();
		}
		
		public AllGoodsListEntity getData(){
			result.setListener(this);
			// Each call builds and starts a fresh task on that shared entity, which carries the
			// mode set just before.
			GoodsAcynService service = new GoodsAcynService(all_goods, 1);
			service.execute();
			return result;
		}
		
		
		// 下拉刷新
		@Override
		public void onRefresh() {
			loadData(0);
		}


		// 上拉加载
		@Override
		public void onLoad() {
			loadData(1);
		}


		@Override
		public void onPostExecute(Object obj) {
			switch (result.getWhat()) {
			case 0:
				five_list.onRefreshComplete();
				// Mode 0 clears the list first, so a refresh replaces the rows instead of adding
				// to them.
				result.getGoods_list().clear();
				result.getGoods_list().addAll(result.getTemp_list());
				break;
			case 1:
				five_list.onLoadComplete();
				result.getGoods_list().addAll(result.getTemp_list());
				break;
			}
			if(result.getPage() == result.getPages()){
				five_list.setResultSize(3);
			}else{
				five_list.setResultSize(10);
			}

			five_list.setResultSize(result.getTemp_list().size());
			// A new adapter over the whole list is set on every answer, which puts the list back
			// at its top; the selection below moves it down again.
			five_adapter = new MainFiveAdapter(MainFiveActivity.this,all_goods);
			five_list.setAdapter(five_adapter);
			// Example: with page 3 the row picked is (3-2)*10+8 = 18, the ninth row of the second
			// block of ten.
			five_list.setSelection((all_goods.getPage()-2)*10+8);
		}


		@Override
		public void onProgressUpdate(Object obj) {
			
		}


		@Override
		public void onExecuteError(Object obj) {
			
		}
		
	}
	
	
}
